package com.meizu.flyme.policy.sdk.util;

import androidx.core.content.FileProvider;

import com.meizu.flyme.policy.sdk.R;

public class PolicySdkFileProvider extends FileProvider {

    /**
     * FileProvider reads this SDK's own file-paths XML (R.xml.policy_sdk_file_paths) from the
     * provider's manifest meta-data.
     */
    public PolicySdkFileProvider() {
        super();
    }

}
