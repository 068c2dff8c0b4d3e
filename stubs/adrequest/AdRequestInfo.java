// Stand-in for an ad SDK type named by AdSlotBundle (unreachable library code).
package adrequest;

public class AdRequestInfo {
}
