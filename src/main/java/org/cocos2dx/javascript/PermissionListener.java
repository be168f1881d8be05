package org.cocos2dx.javascript;

import java.util.List;

/**
 * Result callbacks for a permission request. The list forms name the granted or denied
 * permissions.
 */
interface PermissionListener {

    void onGranted();

    /**
     * @param grantedPermission 被授予的权限列表
     */
    void onGranted(List<String> grantedPermission);

    /**
     * @param deniedPermission 被拒绝的权限列表
     */
    void onDenied(List<String> deniedPermission);

}
