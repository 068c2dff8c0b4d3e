// Stand-in for an ad SDK type named by AdSlotBundle (unreachable library code).
package app.editor;

public class SignalProvider {
}
