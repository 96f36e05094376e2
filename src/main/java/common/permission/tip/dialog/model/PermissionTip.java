package common.permission.tip.dialog.model;

/**
 * The permission tip under the name the H5 bridge's PermissionEnum uses: the same class as
 * app.tip.PermissionTip.
 */
public class PermissionTip extends app.tip.PermissionTip {
}
