package com.meizu.flyme.policy.sdk.util;

import androidx.core.content.FileProvider;

import com.meizu.flyme.policy.sdk.R;

public class PolicySdkFileProvider extends FileProvider {

    /**
     * Hands FileProvider this SDK's own file-paths XML through its constructor.
     */
    public PolicySdkFileProvider() {
        super(R.xml.policy_sdk_file_paths);
    }

}
