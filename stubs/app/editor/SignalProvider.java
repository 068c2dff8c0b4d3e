// Stand-in for an ad SDK type named by AdSlotBundle (unreachable library code; not core.SignalProvider).
package app.editor;

public class SignalProvider {
}
