/*
 * Maps a decoded protobuf Ad and its MaterialMeta onto the plugin's Material, one field at a time,
 * through a stateless singleton. Nullable boxed numbers become 0, and the privacy text, privacy
 * URL, developer and template URL become empty strings when absent. The other strings and
 * cache_expire are copied as they are, null included. The click button setting and qq_urls are
 * copied into new plugin objects only when present.
 */
package com.meizu.advertise.data.material;

import com.common.advertise.plugin.data.ClickButtonSetting;
import com.common.advertise.plugin.data.AdUrls;
import com.common.advertise.plugin.data.event.AdLink;
import com.common.advertise.plugin.data.material.Material;
import com.meizu.advertise.proto.Ad;
import com.meizu.advertise.proto.MaterialMeta;

import java.util.ArrayList;
import java.util.List;

public class MaterialFactory {

    private static final MaterialFactory INSTANCE = new MaterialFactory();

    public static MaterialFactory getInstance() {
        return INSTANCE;
    }

    private MaterialFactory() {

    }

    /**
     * convert Ad to Material
     */
    public Material toMaterial(Ad ad, MaterialMeta meta) {

        String title = meta.title == null ? null : meta.title;
        // Copied into a new list. A null or empty description leaves the list empty.
        ArrayList<String> desc = new ArrayList<String>();
        if (meta.description != null && meta.description.size() > 0) {
            for (String d : meta.description) {
                desc.add(d);
            }
        }
        // These lists go to addAll below, which needs each of them to be non-null.
        List<String> contenorInfoIcons = meta.icon_src;
        List<String> imageUrls = meta.app_icon_src;
        List<String> contenorInfoImages = meta.image_src;
        String html = ad.html_snippet == null ? null : ad.html_snippet;
        String subTitle = meta.app_name;
        String downloadUrl = meta.download_url;
        // Multiplied by 1024, so an app_size of 2048 gives 2097152. A null size gives 0.
        long downloadSize = meta.app_size == null ? 0 : meta.app_size * 1024;
        String downloadPackageName = meta.app_package;
        int downloadSource = meta.download_source == null ? 0 : meta.download_source;
        String videoUrl = meta.video_url;
        int videoDuration = meta.video_duration == null ? 0 : meta.video_duration;
        String clickUrl = meta.click_url;
        String function_button_text = meta.function_button_text;
        String install_button_text = meta.install_button_text;
        String function_button_click_url = meta.function_button_click_url;
        String install_button_click_url = meta.install_button_click_url;
        int trueviewTimepoint = (meta.trueview_timepoint == null) ? 0 : meta.trueview_timepoint;
        int skipTimepoint = (meta.skip_timepoint == null) ? 0 : meta.skip_timepoint;
        String jump_button_text = meta.jump_button_text;
        String ext = meta.ext;
        ClickButtonSetting clickButtonSetting = null;
        // Only the button title and type are carried over.
        if(meta.click_button_setting != null){
            clickButtonSetting = new ClickButtonSetting();
            clickButtonSetting.buttonTitle = meta.click_button_setting.buttonTitle;
            clickButtonSetting.buttonType = meta.click_button_setting.buttonType;
        }
        String dsp_source = meta.dsp_source;

        AdUrls qqUrls = null;
        // Only the impression link also gets originalUrl, set to the same value as url. The click,
        // video view and conversion links get url alone.
        if(meta.qq_urls != null){
            qqUrls = new AdUrls();
            qqUrls.impressionLink = new AdLink();
            qqUrls.impressionLink.url = meta.qq_urls.impression_link;
            qqUrls.impressionLink.originalUrl = meta.qq_urls.impression_link;
            qqUrls.clickLink = new AdLink();
            qqUrls.clickLink.url = meta.qq_urls.click_link;
            qqUrls.videoViewLink = new AdLink();
            qqUrls.videoViewLink.url = meta.qq_urls.video_view_link;
            qqUrls.conversionLink = new AdLink();
            qqUrls.conversionLink.url = meta.qq_urls.conversion_link;
            qqUrls.customizedInvokeUrl = meta.qq_urls.customized_invoke_url;
        }

        // Unlike the strings above, these four default to "" so that Material never holds null for
        // them.
        String privacyText = "";
        if(meta.privacy_text != null){
            privacyText =  meta.privacy_text;
        }

        String privacyUrl = "";
        if(meta.privacy_url != null){
            privacyUrl =  meta.privacy_url;
        }

        String developer = "";
        if(meta.developer != null){
            developer =  meta.developer;
        }

        String template_url = "";
        if(meta.template_url != null){
            template_url =  meta.template_url;
        }

        // Title, desc and the image lists are filled first. desc and the three image lists are
        // appended to the lists held by the new Material rather than assigned.
        Material material = new Material();
        material.title = title;
        material.desc.addAll(desc);
        material.icon.addAll(contenorInfoIcons);
        material.appicon.addAll(imageUrls);
        material.image.addAll(contenorInfoImages);
        material.html = html;
        material.subTitle = subTitle;
        material.downloadUrl = downloadUrl;
        material.downloadSize = downloadSize;
        material.downloadPackageName = downloadPackageName;
        material.downloadSource = downloadSource;
        material.videoUrl = videoUrl;
        material.videoDuration = videoDuration;
        material.clickUrl = clickUrl;
        material.functionButtonText = function_button_text;
        material.installButtonText = install_button_text;
        material.functionButtonClickUrl = function_button_click_url;
        material.installButtonClickUrl = install_button_click_url;
        material.ext = ext;
        // Copied as it is, with no null check or default, unlike the other numeric fields.
        material.cache_expire = meta.cache_expire;
        material.buttonSetting = clickButtonSetting;
        material.dsp_source = dsp_source;

        material.qqUrls = qqUrls;
        material.subtitle = meta.subtitle;
        material.blockTitleText = meta.block_title_text;

        material.trueview_timepoint = trueviewTimepoint;
        material.skip_timepoint = skipTimepoint;
        material.jump_button_text = jump_button_text;

        material.privacy_text = privacyText;
        material.privacy_url = privacyUrl;
        material.developer = developer;
        material.template_url = template_url;
        return material;
    }
}
