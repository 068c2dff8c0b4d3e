// Stand-in for the ad SDK's CSI reporter parameters (unreachable library code).
package csi;

public class CsiParams {

    public CsiParams(Object config, Object value) {
    }
}
