package com.common.advertise.plugin.data.material;

import com.common.advertise.plugin.data.AdUrls;
import com.common.advertise.plugin.data.ClickButtonSetting;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an ad shows and links to, filled by MaterialFactory from the protocol's MaterialMeta.
 * Sizes are in bytes, durations in ms, time points in s.
 */
public class Material implements Serializable {
    public String title;
    public String subTitle;
    public String subtitle;
    public ArrayList<String> desc = new ArrayList<>();
    public ArrayList<String> icon = new ArrayList<>();
    public ArrayList<String> appicon = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> video_preview_url = new ArrayList<>();
    public String html;
    public String downloadUrl;
    public long downloadSize;
    public String downloadPackageName;
    public int downloadSource;
    public String videoUrl;
    public int videoDuration;
    public String clickUrl;
    public String functionButtonText;
    public String installButtonText;
    public String functionButtonClickUrl;
    public String installButtonClickUrl;
    public String ext;
    public Integer cache_expire;
    public ClickButtonSetting buttonSetting;
    public String dsp_source;
    public AdUrls qqUrls;
    public String blockTitleText;
    public int trueview_timepoint;
    public int skip_timepoint;
    public String jump_button_text;
    public String privacy_text;
    public String privacy_url;
    public String developer;
    public String template_url;
}
