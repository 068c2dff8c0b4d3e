// Stand-in for the ad SDK's service registry (unreachable library code).
package app.services;

import app.dialogs.UiUtils;

public class ServiceRegistry {
    public static ServiceRegistry instance;
    public UiUtils uiUtils;
}
