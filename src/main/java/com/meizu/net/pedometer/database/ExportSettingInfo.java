/*
 * Declares string constants that name a settings table and three of its columns; it holds no
 * behavior.
 */
package com.meizu.net.pedometer.database;

public interface ExportSettingInfo {
    String  COL_STEP_FUN_ON                =        "pedometer_function_on";
    String  COL_MOTION_TAEGET              =        "motion_target";
    String  COL_PUSH_NOTIFICATION_ON       =        "push_notification_on";
    String  TABLE_NAME                     =        "exportsettinginfo";
}
