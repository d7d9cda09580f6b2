/*
 * Holds one immutable protobuf message with tags 1 to 35, made of strings, integers, five repeated
 * lists, three single nested messages and a list of TrackInfo, and converts it to and from the
 * wire format. Values enter through the nested Builder or through the private adapter's decode,
 * and Builder.build passes them to the full constructor, which freezes each list and keeps any
 * unrecognised tags as unknownFields. newBuilder reverses that step so a copy can be edited and
 * rebuilt. The adapter's encodedSize and encode must visit the same fields with the same tags and
 * the same null and empty checks, because the reported size becomes the length prefix when this
 * message sits inside another one. Missing singular fields stay null rather than taking the
 * DEFAULT_ values.
 */
package com.meizu.advertise.proto;

import com.meizu.advertise.proto.mzstyle.Style;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

/**
 * Every field is final and each list passes through Internal.immutableCopyOf in the constructor,
 * so an instance is not edited after construction; to change a value, call newBuilder, set fields,
 * then call build to get a new instance. Null and empty string are different states here: null is
 * left out of encoding, while an empty string is still written.
 */
public final class MaterialMeta extends com.squareup.wire.Message<MaterialMeta, MaterialMeta.Builder> {
  public static final ProtoAdapter<MaterialMeta> ADAPTER = new ProtoAdapter_MaterialMeta();

  /**
   * Fixed serial version for Java serialization of the message; changing it makes instances
   * serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are the zero values of the singular scalar fields: empty string for
   * strings and 0 for integers. Decode does not fill them in, so a field absent on the wire reads
   * as null, and a reader that wants the zero value must substitute the matching constant itself.
   */
  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_APP_NAME = "";

  public static final String DEFAULT_APP_PACKAGE = "";

  public static final Integer DEFAULT_DOWNLOAD_SOURCE = 0;

  public static final Integer DEFAULT_APP_SIZE = 0;

  public static final String DEFAULT_DOWNLOAD_URL = "";

  public static final String DEFAULT_VIDEO_URL = "";

  public static final Integer DEFAULT_VIDEO_DURATION = 0;

  public static final String DEFAULT_CLICK_URL = "";

  public static final String DEFAULT_INSTALL_BUTTON_CLICK_URL = "";

  public static final String DEFAULT_FUNCTION_BUTTON_CLICK_URL = "";

  public static final String DEFAULT_FUNCTION_BUTTON_TEXT = "";

  public static final String DEFAULT_APP_ID = "";

  public static final String DEFAULT_EXT = "";

  public static final Integer DEFAULT_CACHE_EXPIRE = 0;

  public static final String DEFAULT_DSP_SOURCE = "";

  public static final String DEFAULT_INSTALL_BUTTON_TEXT = "";

  public static final String DEFAULT_SUBTITLE = "";

  public static final String DEFAULT_BLOCK_TITLE_TEXT = "";

  public static final Integer DEFAULT_TRUEVIEW_TIMEPOINT = 0;

  public static final Integer DEFAULT_SKIP_TIMEPOINT = 0;

  public static final String DEFAULT_JUMP_BUTTON_TEXT = "";

  public static final String DEFAULT_PRIVACY_URL = "";

  public static final String DEFAULT_PRIVACY_TEXT = "";

  public static final String DEFAULT_DEVELOPER = "";

  public static final String DEFAULT_PERMISSION = "";

  public static final String DEFAULT_TEMPLATE_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * REPEATED fields are lists. The Builder starts each one as an empty mutable list, and equals,
   * hashCode and toString call methods on them without null checks. On the wire each string gets
   * its own tag 2 key, so ["x", "yz"] costs (1+1+1) + (1+1+2) = 7 bytes, and an empty list costs
   * nothing.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> icon_src;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> image_src;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_name;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_package;

  /**
   * INT32 keeps the sign, so a negative download_source is written as a ten-byte varint, whereas
   * values 0 through 127 take one byte after the one-byte key.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer download_source;

  /**
   * UINT32 is held in a signed Java Integer, so wire values above 2147483647 read back as negative
   * numbers with the same 32 bits. Example: app_size 300 encodes as key 0x40 followed by the
   * varint bytes 0xAC 0x02, three bytes in all.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer app_size;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String download_url;

  /**
   * Nested message field, written length-prefixed through Style.ADAPTER under tag 10. Null means
   * absent, and redact replaces a non-null value with its redacted form.
   */
  @WireField(
      tag = 10,
      adapter = "com.meizu.advertise.proto.mzstyle.Style#ADAPTER"
  )
  public final Style style;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_url;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer video_duration;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String click_url;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String install_button_click_url;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String function_button_click_url;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String function_button_text;

  /**
   * Repeated nested messages: each TrackInfo in the list becomes its own tag-17 entry with its own
   * length prefix, and decode appends entries in the order they arrive.
   */
  @WireField(
      tag = 17,
      adapter = "com.meizu.advertise.proto.TrackInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TrackInfo> track_info;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> app_icon_src;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_id;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ext;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer cache_expire;

  /**
   * Single nested message handled by ClickButtonSetting.ADAPTER. Like style and qq_urls it stays
   * null when tag 22 is absent, and redact passes it through its own adapter.
   */
  @WireField(
      tag = 22,
      adapter = "com.meizu.advertise.proto.ClickButtonSetting#ADAPTER"
  )
  public final ClickButtonSetting click_button_setting;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dsp_source;

  @WireField(
      tag = 24,
      adapter = "com.meizu.advertise.proto.QqUrls#ADAPTER"
  )
  public final QqUrls qq_urls;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String install_button_text;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subtitle;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String block_title_text;

  /**
   * Signed INT32 like download_source, unlike video_duration and cache_expire, which use UINT32; a
   * negative value sent under tag 28 or 29 reads back with its sign.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer trueview_timepoint;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer skip_timepoint;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jump_button_text;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String privacy_url;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String privacy_text;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String developer;

  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String permission;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String template_url;

  /**
   * Convenience constructor for values without unrecognised tags: it supplies ByteString.EMPTY as
   * unknownFields, so encode appends nothing after the known fields.
   */
  public MaterialMeta(String title, List<String> description, List<String> icon_src,
      List<String> image_src, String app_name, String app_package, Integer download_source,
      Integer app_size, String download_url, Style style, String video_url, Integer video_duration,
      String click_url, String install_button_click_url, String function_button_click_url,
      String function_button_text, List<TrackInfo> track_info, List<String> app_icon_src,
      String app_id, String ext, Integer cache_expire, ClickButtonSetting click_button_setting,
      String dsp_source, QqUrls qq_urls, String install_button_text, String subtitle,
      String block_title_text, Integer trueview_timepoint, Integer skip_timepoint,
      String jump_button_text, String privacy_url, String privacy_text, String developer,
      String permission, String template_url) {
    this(title, description, icon_src, image_src, app_name, app_package, download_source, app_size, download_url, style, video_url, video_duration, click_url, install_button_click_url, function_button_click_url, function_button_text, track_info, app_icon_src, app_id, ext, cache_expire, click_button_setting, dsp_source, qq_urls, install_button_text, subtitle, block_title_text, trueview_timepoint, skip_timepoint, jump_button_text, privacy_url, privacy_text, developer, permission, template_url, okio.ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build and by the one above. Parameters follow tag order 1 to
   * 35, and callers pass arguments by position, so inserting or reordering a parameter must be
   * mirrored in build and in the convenience constructor. Otherwise values silently land in the
   * wrong fields whenever neighbouring types match.
   */
  public MaterialMeta(String title, List<String> description, List<String> icon_src,
      List<String> image_src, String app_name, String app_package, Integer download_source,
      Integer app_size, String download_url, Style style, String video_url, Integer video_duration,
      String click_url, String install_button_click_url, String function_button_click_url,
      String function_button_text, List<TrackInfo> track_info, List<String> app_icon_src,
      String app_id, String ext, Integer cache_expire, ClickButtonSetting click_button_setting,
      String dsp_source, QqUrls qq_urls, String install_button_text, String subtitle,
      String block_title_text, Integer trueview_timepoint, Integer skip_timepoint,
      String jump_button_text, String privacy_url, String privacy_text, String developer,
      String permission, String template_url, okio.ByteString unknownFields) {
    // Java requires the base constructor first; it stores the adapter and the unknown-field bytes
    // that unknownFields() later returns to equals, hashCode and encode.
    super(ADAPTER, unknownFields);
    // Singular fields are stored as given, null included, and null marks a field as absent for
    // encode, encodedSize and toString.
    this.title = title;
    // Each list goes through Internal.immutableCopyOf together with its field name, so the name string must match
    // the field it belongs to.
    this.description = com.squareup.wire.internal.Internal.immutableCopyOf("description", description);
    this.icon_src = com.squareup.wire.internal.Internal.immutableCopyOf("icon_src", icon_src);
    this.image_src = com.squareup.wire.internal.Internal.immutableCopyOf("image_src", image_src);
    this.app_name = app_name;
    this.app_package = app_package;
    this.download_source = download_source;
    this.app_size = app_size;
    this.download_url = download_url;
    this.style = style;
    this.video_url = video_url;
    this.video_duration = video_duration;
    this.click_url = click_url;
    this.install_button_click_url = install_button_click_url;
    this.function_button_click_url = function_button_click_url;
    this.function_button_text = function_button_text;
    this.track_info = com.squareup.wire.internal.Internal.immutableCopyOf("track_info", track_info);
    this.app_icon_src = com.squareup.wire.internal.Internal.immutableCopyOf("app_icon_src", app_icon_src);
    this.app_id = app_id;
    this.ext = ext;
    this.cache_expire = cache_expire;
    this.click_button_setting = click_button_setting;
    this.dsp_source = dsp_source;
    this.qq_urls = qq_urls;
    this.install_button_text = install_button_text;
    this.subtitle = subtitle;
    this.block_title_text = block_title_text;
    this.trueview_timepoint = trueview_timepoint;
    this.skip_timepoint = skip_timepoint;
    this.jump_button_text = jump_button_text;
    this.privacy_url = privacy_url;
    this.privacy_text = privacy_text;
    this.developer = developer;
    this.permission = permission;
    this.template_url = template_url;
  }

  @Override
  public Builder newBuilder() {
    // Builds an editable builder from this instance. Singular and nested-message references are
    // assigned directly, and each list goes through Internal.copyOf with its field name.
    // Rebuilding the builder unchanged gives an instance equal to this one, because equals
    // compares list contents and unknownFields rather than identity.
    Builder builder = new Builder();
    builder.title = title;
    builder.description = com.squareup.wire.internal.Internal.copyOf("description", description);
    builder.icon_src = com.squareup.wire.internal.Internal.copyOf("icon_src", icon_src);
    builder.image_src = com.squareup.wire.internal.Internal.copyOf("image_src", image_src);
    builder.app_name = app_name;
    builder.app_package = app_package;
    builder.download_source = download_source;
    builder.app_size = app_size;
    builder.download_url = download_url;
    builder.style = style;
    builder.video_url = video_url;
    builder.video_duration = video_duration;
    builder.click_url = click_url;
    builder.install_button_click_url = install_button_click_url;
    builder.function_button_click_url = function_button_click_url;
    builder.function_button_text = function_button_text;
    builder.track_info = com.squareup.wire.internal.Internal.copyOf("track_info", track_info);
    builder.app_icon_src = com.squareup.wire.internal.Internal.copyOf("app_icon_src", app_icon_src);
    builder.app_id = app_id;
    builder.ext = ext;
    builder.cache_expire = cache_expire;
    builder.click_button_setting = click_button_setting;
    builder.dsp_source = dsp_source;
    builder.qq_urls = qq_urls;
    builder.install_button_text = install_button_text;
    builder.subtitle = subtitle;
    builder.block_title_text = block_title_text;
    builder.trueview_timepoint = trueview_timepoint;
    builder.skip_timepoint = skip_timepoint;
    builder.jump_button_text = jump_button_text;
    builder.privacy_url = privacy_url;
    builder.privacy_text = privacy_text;
    builder.developer = developer;
    builder.permission = permission;
    builder.template_url = template_url;
    // Without this call a rebuilt copy would lose the unrecognised tags, and equals, which checks
    // unknownFields first, would then report it unequal to this instance.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MaterialMeta)) return false;
    MaterialMeta o = (MaterialMeta) other;
    // Two instances are equal only if their unknown-field bytes also match, so messages decoded
    // from data carrying different extra tags differ even when every known field agrees. Nullable
    // single fields go through Internal.equals, while lists call equals directly and compare
    // element by element in order.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(title, o.title)
        && description.equals(o.description)
        && icon_src.equals(o.icon_src)
        && image_src.equals(o.image_src)
        && com.squareup.wire.internal.Internal.equals(app_name, o.app_name)
        && com.squareup.wire.internal.Internal.equals(app_package, o.app_package)
        && com.squareup.wire.internal.Internal.equals(download_source, o.download_source)
        && com.squareup.wire.internal.Internal.equals(app_size, o.app_size)
        && com.squareup.wire.internal.Internal.equals(download_url, o.download_url)
        && com.squareup.wire.internal.Internal.equals(style, o.style)
        && com.squareup.wire.internal.Internal.equals(video_url, o.video_url)
        && com.squareup.wire.internal.Internal.equals(video_duration, o.video_duration)
        && com.squareup.wire.internal.Internal.equals(click_url, o.click_url)
        && com.squareup.wire.internal.Internal.equals(install_button_click_url, o.install_button_click_url)
        && com.squareup.wire.internal.Internal.equals(function_button_click_url, o.function_button_click_url)
        && com.squareup.wire.internal.Internal.equals(function_button_text, o.function_button_text)
        && track_info.equals(o.track_info)
        && app_icon_src.equals(o.app_icon_src)
        && com.squareup.wire.internal.Internal.equals(app_id, o.app_id)
        && com.squareup.wire.internal.Internal.equals(ext, o.ext)
        && com.squareup.wire.internal.Internal.equals(cache_expire, o.cache_expire)
        && com.squareup.wire.internal.Internal.equals(click_button_setting, o.click_button_setting)
        && com.squareup.wire.internal.Internal.equals(dsp_source, o.dsp_source)
        && com.squareup.wire.internal.Internal.equals(qq_urls, o.qq_urls)
        && com.squareup.wire.internal.Internal.equals(install_button_text, o.install_button_text)
        && com.squareup.wire.internal.Internal.equals(subtitle, o.subtitle)
        && com.squareup.wire.internal.Internal.equals(block_title_text, o.block_title_text)
        && com.squareup.wire.internal.Internal.equals(trueview_timepoint, o.trueview_timepoint)
        && com.squareup.wire.internal.Internal.equals(skip_timepoint, o.skip_timepoint)
        && com.squareup.wire.internal.Internal.equals(jump_button_text, o.jump_button_text)
        && com.squareup.wire.internal.Internal.equals(privacy_url, o.privacy_url)
        && com.squareup.wire.internal.Internal.equals(privacy_text, o.privacy_text)
        && com.squareup.wire.internal.Internal.equals(developer, o.developer)
        && com.squareup.wire.internal.Internal.equals(permission, o.permission)
        && com.squareup.wire.internal.Internal.equals(template_url, o.template_url);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from the Message base, where 0 means not yet computed.
    // The first call computes and stores the value. If the computed hash is itself 0, it is
    // recomputed on every call, which still gives the same answer because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, using 0 for null. Example: with
      // unknownFields hash h0 and title "a" (hash 97), the running value after this line is h0 *
      // 37 + 97. Every field that equals compares is folded in, so equal instances get equal
      // hashes.
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + description.hashCode();
      result = result * 37 + icon_src.hashCode();
      result = result * 37 + image_src.hashCode();
      result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
      result = result * 37 + (app_package != null ? app_package.hashCode() : 0);
      result = result * 37 + (download_source != null ? download_source.hashCode() : 0);
      result = result * 37 + (app_size != null ? app_size.hashCode() : 0);
      result = result * 37 + (download_url != null ? download_url.hashCode() : 0);
      result = result * 37 + (style != null ? style.hashCode() : 0);
      result = result * 37 + (video_url != null ? video_url.hashCode() : 0);
      result = result * 37 + (video_duration != null ? video_duration.hashCode() : 0);
      result = result * 37 + (click_url != null ? click_url.hashCode() : 0);
      result = result * 37 + (install_button_click_url != null ? install_button_click_url.hashCode() : 0);
      result = result * 37 + (function_button_click_url != null ? function_button_click_url.hashCode() : 0);
      result = result * 37 + (function_button_text != null ? function_button_text.hashCode() : 0);
      result = result * 37 + track_info.hashCode();
      result = result * 37 + app_icon_src.hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (ext != null ? ext.hashCode() : 0);
      result = result * 37 + (cache_expire != null ? cache_expire.hashCode() : 0);
      result = result * 37 + (click_button_setting != null ? click_button_setting.hashCode() : 0);
      result = result * 37 + (dsp_source != null ? dsp_source.hashCode() : 0);
      result = result * 37 + (qq_urls != null ? qq_urls.hashCode() : 0);
      result = result * 37 + (install_button_text != null ? install_button_text.hashCode() : 0);
      result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
      result = result * 37 + (block_title_text != null ? block_title_text.hashCode() : 0);
      result = result * 37 + (trueview_timepoint != null ? trueview_timepoint.hashCode() : 0);
      result = result * 37 + (skip_timepoint != null ? skip_timepoint.hashCode() : 0);
      result = result * 37 + (jump_button_text != null ? jump_button_text.hashCode() : 0);
      result = result * 37 + (privacy_url != null ? privacy_url.hashCode() : 0);
      result = result * 37 + (privacy_text != null ? privacy_text.hashCode() : 0);
      result = result * 37 + (developer != null ? developer.hashCode() : 0);
      result = result * 37 + (permission != null ? permission.hashCode() : 0);
      result = result * 37 + (template_url != null ? template_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only set fields are printed: null singular fields and empty lists are skipped. Each appended
    // part starts with ", ", and the final replace swaps the first two characters for the class
    // name and opening brace.
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (!description.isEmpty()) builder.append(", description=").append(description);
    if (!icon_src.isEmpty()) builder.append(", icon_src=").append(icon_src);
    if (!image_src.isEmpty()) builder.append(", image_src=").append(image_src);
    if (app_name != null) builder.append(", app_name=").append(app_name);
    if (app_package != null) builder.append(", app_package=").append(app_package);
    if (download_source != null) builder.append(", download_source=").append(download_source);
    if (app_size != null) builder.append(", app_size=").append(app_size);
    if (download_url != null) builder.append(", download_url=").append(download_url);
    if (style != null) builder.append(", style=").append(style);
    if (video_url != null) builder.append(", video_url=").append(video_url);
    if (video_duration != null) builder.append(", video_duration=").append(video_duration);
    if (click_url != null) builder.append(", click_url=").append(click_url);
    if (install_button_click_url != null) builder.append(", install_button_click_url=").append(install_button_click_url);
    if (function_button_click_url != null) builder.append(", function_button_click_url=").append(function_button_click_url);
    if (function_button_text != null) builder.append(", function_button_text=").append(function_button_text);
    if (!track_info.isEmpty()) builder.append(", track_info=").append(track_info);
    if (!app_icon_src.isEmpty()) builder.append(", app_icon_src=").append(app_icon_src);
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (ext != null) builder.append(", ext=").append(ext);
    if (cache_expire != null) builder.append(", cache_expire=").append(cache_expire);
    if (click_button_setting != null) builder.append(", click_button_setting=").append(click_button_setting);
    if (dsp_source != null) builder.append(", dsp_source=").append(dsp_source);
    if (qq_urls != null) builder.append(", qq_urls=").append(qq_urls);
    if (install_button_text != null) builder.append(", install_button_text=").append(install_button_text);
    if (subtitle != null) builder.append(", subtitle=").append(subtitle);
    if (block_title_text != null) builder.append(", block_title_text=").append(block_title_text);
    if (trueview_timepoint != null) builder.append(", trueview_timepoint=").append(trueview_timepoint);
    if (skip_timepoint != null) builder.append(", skip_timepoint=").append(skip_timepoint);
    if (jump_button_text != null) builder.append(", jump_button_text=").append(jump_button_text);
    if (privacy_url != null) builder.append(", privacy_url=").append(privacy_url);
    if (privacy_text != null) builder.append(", privacy_text=").append(privacy_text);
    if (developer != null) builder.append(", developer=").append(developer);
    if (permission != null) builder.append(", permission=").append(permission);
    if (template_url != null) builder.append(", template_url=").append(template_url);
    // Example: with only title "a" set, the builder holds ", title=a", which becomes
    // "MaterialMeta{title=a}". With nothing set the builder is empty; StringBuilder.replace clamps
    // the end index to the length, so the result is "MaterialMeta{}".
    return builder.replace(0, 2, "MaterialMeta{").append('}').toString();
  }

  /**
   * Mutable counterpart of MaterialMeta. Its fields are public, so decode can append to the lists
   * directly. The setters return the builder so calls can be chained, and build may be called more
   * than once, each time constructing a new instance from the current field values.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<MaterialMeta, Builder> {
    public String title;

    public List<String> description;

    public List<String> icon_src;

    public List<String> image_src;

    public String app_name;

    public String app_package;

    public Integer download_source;

    public Integer app_size;

    public String download_url;

    public Style style;

    public String video_url;

    public Integer video_duration;

    public String click_url;

    public String install_button_click_url;

    public String function_button_click_url;

    public String function_button_text;

    public List<TrackInfo> track_info;

    public List<String> app_icon_src;

    public String app_id;

    public String ext;

    public Integer cache_expire;

    public ClickButtonSetting click_button_setting;

    public String dsp_source;

    public QqUrls qq_urls;

    public String install_button_text;

    public String subtitle;

    public String block_title_text;

    public Integer trueview_timepoint;

    public Integer skip_timepoint;

    public String jump_button_text;

    public String privacy_url;

    public String privacy_text;

    public String developer;

    public String permission;

    public String template_url;

    /**
     * Every list starts empty and mutable, which decode relies on when it calls add on these
     * fields without going through a setter. Singular fields start null, meaning absent.
     */
    public Builder() {
      description = com.squareup.wire.internal.Internal.newMutableList();
      icon_src = com.squareup.wire.internal.Internal.newMutableList();
      image_src = com.squareup.wire.internal.Internal.newMutableList();
      track_info = com.squareup.wire.internal.Internal.newMutableList();
      app_icon_src = com.squareup.wire.internal.Internal.newMutableList();
    }

    /**
     * Scalar setters store the value as given, null included; passing null clears a field, so it
     * is left out of encoding and toString.
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Unlike the scalar setters, the list setters pass their argument to Internal.checkElementsNotNull before storing
     * it. The list reference itself is stored, so changes the caller makes to that list afterwards
     * are seen by this builder.
     */
    public Builder description(List<String> description) {
      com.squareup.wire.internal.Internal.checkElementsNotNull(description);
      this.description = description;
      return this;
    }

    public Builder icon_src(List<String> icon_src) {
      com.squareup.wire.internal.Internal.checkElementsNotNull(icon_src);
      this.icon_src = icon_src;
      return this;
    }

    public Builder image_src(List<String> image_src) {
      com.squareup.wire.internal.Internal.checkElementsNotNull(image_src);
      this.image_src = image_src;
      return this;
    }

    public Builder app_name(String app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder app_package(String app_package) {
      this.app_package = app_package;
      return this;
    }

    public Builder download_source(Integer download_source) {
      this.download_source = download_source;
      return this;
    }

    public Builder app_size(Integer app_size) {
      this.app_size = app_size;
      return this;
    }

    public Builder download_url(String download_url) {
      this.download_url = download_url;
      return this;
    }

    public Builder style(Style style) {
      this.style = style;
      return this;
    }

    public Builder video_url(String video_url) {
      this.video_url = video_url;
      return this;
    }

    public Builder video_duration(Integer video_duration) {
      this.video_duration = video_duration;
      return this;
    }

    public Builder click_url(String click_url) {
      this.click_url = click_url;
      return this;
    }

    public Builder install_button_click_url(String install_button_click_url) {
      this.install_button_click_url = install_button_click_url;
      return this;
    }

    public Builder function_button_click_url(String function_button_click_url) {
      this.function_button_click_url = function_button_click_url;
      return this;
    }

    public Builder function_button_text(String function_button_text) {
      this.function_button_text = function_button_text;
      return this;
    }

    /**
     * decode never calls this setter. It appends each decoded TrackInfo to the list created in
     * Builder(), so the element check here applies only to lists that callers supply.
     */
    public Builder track_info(List<TrackInfo> track_info) {
      com.squareup.wire.internal.Internal.checkElementsNotNull(track_info);
      this.track_info = track_info;
      return this;
    }

    public Builder app_icon_src(List<String> app_icon_src) {
      com.squareup.wire.internal.Internal.checkElementsNotNull(app_icon_src);
      this.app_icon_src = app_icon_src;
      return this;
    }

    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder ext(String ext) {
      this.ext = ext;
      return this;
    }

    public Builder cache_expire(Integer cache_expire) {
      this.cache_expire = cache_expire;
      return this;
    }

    public Builder click_button_setting(ClickButtonSetting click_button_setting) {
      this.click_button_setting = click_button_setting;
      return this;
    }

    public Builder dsp_source(String dsp_source) {
      this.dsp_source = dsp_source;
      return this;
    }

    public Builder qq_urls(QqUrls qq_urls) {
      this.qq_urls = qq_urls;
      return this;
    }

    public Builder install_button_text(String install_button_text) {
      this.install_button_text = install_button_text;
      return this;
    }

    public Builder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public Builder block_title_text(String block_title_text) {
      this.block_title_text = block_title_text;
      return this;
    }

    public Builder trueview_timepoint(Integer trueview_timepoint) {
      this.trueview_timepoint = trueview_timepoint;
      return this;
    }

    public Builder skip_timepoint(Integer skip_timepoint) {
      this.skip_timepoint = skip_timepoint;
      return this;
    }

    public Builder jump_button_text(String jump_button_text) {
      this.jump_button_text = jump_button_text;
      return this;
    }

    public Builder privacy_url(String privacy_url) {
      this.privacy_url = privacy_url;
      return this;
    }

    public Builder privacy_text(String privacy_text) {
      this.privacy_text = privacy_text;
      return this;
    }

    public Builder developer(String developer) {
      this.developer = developer;
      return this;
    }

    public Builder permission(String permission) {
      this.permission = permission;
      return this;
    }

    public Builder template_url(String template_url) {
      this.template_url = template_url;
      return this;
    }

    @Override
    public MaterialMeta build() {
      // Arguments are passed by position in tag order and must match the constructor's parameter
      // order. super.buildUnknownFields() turns the unknown fields gathered through
      // addUnknownField or addUnknownFields into the bytes stored on the instance.
      return new MaterialMeta(title, description, icon_src, image_src, app_name, app_package, download_source, app_size, download_url, style, video_url, video_duration, click_url, install_button_click_url, function_button_click_url, function_button_text, track_info, app_icon_src, app_id, ext, cache_expire, click_button_setting, dsp_source, qq_urls, install_button_text, subtitle, block_title_text, trueview_timepoint, skip_timepoint, jump_button_text, privacy_url, privacy_text, developer, permission, template_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MaterialMeta extends ProtoAdapter<MaterialMeta> {
    ProtoAdapter_MaterialMeta() {
      // LENGTH_DELIMITED means that when a MaterialMeta is a field of another message, it is
      // written as a key, then a length, then the bytes from encode; the length comes from
      // encodedSize.
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, MaterialMeta.class);
    }

    @Override
    public int encodedSize(MaterialMeta value) {
      // Adds up, field by field, the bytes encode will write, using the same null checks and tags.
      // A repeated adapter contributes 0 for an empty list. Example: title "ab" alone gives 1 key
      // byte + 1 length byte + 2 data bytes = 4, plus the size of unknownFields. If this sum and
      // encode disagree, the length prefix of an enclosing message is wrong and readers misparse
      // whatever follows.
      return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.description)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.icon_src)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.image_src)
          + (value.app_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.app_name) : 0)
          + (value.app_package != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.app_package) : 0)
          + (value.download_source != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.download_source) : 0)
          + (value.app_size != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.app_size) : 0)
          + (value.download_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.download_url) : 0)
          + (value.style != null ? Style.ADAPTER.encodedSizeWithTag(10, value.style) : 0)
          + (value.video_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.video_url) : 0)
          + (value.video_duration != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.video_duration) : 0)
          + (value.click_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.click_url) : 0)
          + (value.install_button_click_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.install_button_click_url) : 0)
          + (value.function_button_click_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.function_button_click_url) : 0)
          + (value.function_button_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.function_button_text) : 0)
          + TrackInfo.ADAPTER.asRepeated().encodedSizeWithTag(17, value.track_info)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.app_icon_src)
          + (value.app_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.app_id) : 0)
          + (value.ext != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.ext) : 0)
          + (value.cache_expire != null ? ProtoAdapter.UINT32.encodedSizeWithTag(21, value.cache_expire) : 0)
          + (value.click_button_setting != null ? ClickButtonSetting.ADAPTER.encodedSizeWithTag(22, value.click_button_setting) : 0)
          + (value.dsp_source != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.dsp_source) : 0)
          + (value.qq_urls != null ? QqUrls.ADAPTER.encodedSizeWithTag(24, value.qq_urls) : 0)
          + (value.install_button_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.install_button_text) : 0)
          + (value.subtitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.subtitle) : 0)
          + (value.block_title_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.block_title_text) : 0)
          + (value.trueview_timepoint != null ? ProtoAdapter.INT32.encodedSizeWithTag(28, value.trueview_timepoint) : 0)
          + (value.skip_timepoint != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.skip_timepoint) : 0)
          + (value.jump_button_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(30, value.jump_button_text) : 0)
          + (value.privacy_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(31, value.privacy_url) : 0)
          + (value.privacy_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(32, value.privacy_text) : 0)
          + (value.developer != null ? ProtoAdapter.STRING.encodedSizeWithTag(33, value.developer) : 0)
          + (value.permission != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.permission) : 0)
          + (value.template_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.template_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MaterialMeta value) throws IOException {
      // Writes known fields in ascending tag order and skips nulls. An empty string or a zero
      // integer is still written, because only null counts as absent. Example: download_source 0
      // becomes key byte 0x38 followed by value byte 0x00.
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      // Each list element is written as its own key and value; an empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.description);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.icon_src);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.image_src);
      if (value.app_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.app_name);
      if (value.app_package != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.app_package);
      if (value.download_source != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.download_source);
      if (value.app_size != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.app_size);
      if (value.download_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.download_url);
      if (value.style != null) Style.ADAPTER.encodeWithTag(writer, 10, value.style);
      if (value.video_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.video_url);
      if (value.video_duration != null) ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.video_duration);
      if (value.click_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.click_url);
      if (value.install_button_click_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.install_button_click_url);
      if (value.function_button_click_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.function_button_click_url);
      if (value.function_button_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.function_button_text);
      TrackInfo.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.track_info);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.app_icon_src);
      if (value.app_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.app_id);
      if (value.ext != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ext);
      if (value.cache_expire != null) ProtoAdapter.UINT32.encodeWithTag(writer, 21, value.cache_expire);
      if (value.click_button_setting != null) ClickButtonSetting.ADAPTER.encodeWithTag(writer, 22, value.click_button_setting);
      if (value.dsp_source != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.dsp_source);
      if (value.qq_urls != null) QqUrls.ADAPTER.encodeWithTag(writer, 24, value.qq_urls);
      if (value.install_button_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.install_button_text);
      if (value.subtitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.subtitle);
      if (value.block_title_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.block_title_text);
      if (value.trueview_timepoint != null) ProtoAdapter.INT32.encodeWithTag(writer, 28, value.trueview_timepoint);
      if (value.skip_timepoint != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.skip_timepoint);
      if (value.jump_button_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 30, value.jump_button_text);
      if (value.privacy_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 31, value.privacy_url);
      if (value.privacy_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 32, value.privacy_text);
      if (value.developer != null) ProtoAdapter.STRING.encodeWithTag(writer, 33, value.developer);
      if (value.permission != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.permission);
      if (value.template_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 35, value.template_url);
      // Unknown fields are copied last as raw bytes, so after a decode and re-encode they follow
      // all known fields even if they were interleaved with them in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MaterialMeta decode(ProtoReader reader) throws IOException {
      // A fresh Builder supplies empty mutable lists for the add calls below and null singular
      // fields for tags that never appear.
      Builder builder = new Builder();
      // The token taken here is handed back through reader.endMessage(token) after the loop. Keep both
      // calls paired around the loop.
      long token = reader.beginMessage();
      // The loop reads tags until reader.nextTag() returns -1. A singular tag seen twice keeps the last
      // value, because its setter overwrites. A repeated tag appends every occurrence in wire
      // order, duplicates included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags go straight into the builder's list with add, skipping the element check
          // the list setters perform.
          case 2: builder.description.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.icon_src.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.image_src.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.app_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.app_package(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.download_source(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.app_size(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.download_url(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 10 replaces the earlier Style as a whole; the two are not merged field by
          // field.
          case 10: builder.style(Style.ADAPTER.decode(reader)); break;
          case 11: builder.video_url(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.video_duration(ProtoAdapter.UINT32.decode(reader)); break;
          case 13: builder.click_url(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.install_button_click_url(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.function_button_click_url(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.function_button_text(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.track_info.add(TrackInfo.ADAPTER.decode(reader)); break;
          case 18: builder.app_icon_src.add(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.ext(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.cache_expire(ProtoAdapter.UINT32.decode(reader)); break;
          case 22: builder.click_button_setting(ClickButtonSetting.ADAPTER.decode(reader)); break;
          case 23: builder.dsp_source(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.qq_urls(QqUrls.ADAPTER.decode(reader)); break;
          case 25: builder.install_button_text(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.subtitle(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.block_title_text(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.trueview_timepoint(ProtoAdapter.INT32.decode(reader)); break;
          case 29: builder.skip_timepoint(ProtoAdapter.INT32.decode(reader)); break;
          case 30: builder.jump_button_text(ProtoAdapter.STRING.decode(reader)); break;
          case 31: builder.privacy_url(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.privacy_text(ProtoAdapter.STRING.decode(reader)); break;
          case 33: builder.developer(ProtoAdapter.STRING.decode(reader)); break;
          case 34: builder.permission(ProtoAdapter.STRING.decode(reader)); break;
          case 35: builder.template_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any tag outside 1 to 35 is kept rather than dropped. Its encoding is peeked, the raw
            // value is read with the matching raw adapter, and tag, encoding and value are
            // recorded so that build stores them in unknownFields and encode writes them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // build runs only after endMessage, so the returned instance holds every field read within
      // this message's bounds.
      return builder.build();
    }

    @Override
    public MaterialMeta redact(MaterialMeta value) {
      // Starting from newBuilder keeps every string and integer field as it is; only the nested
      // message fields and the unknown fields are changed below.
      Builder builder = value.newBuilder();
      // The null check comes first so a missing style stays missing, while a present one is
      // replaced by whatever Style.ADAPTER.redact returns.
      if (builder.style != null) builder.style = Style.ADAPTER.redact(builder.style);
      // track_info is handed to Internal.redactElements together with TrackInfo.ADAPTER as a whole list. The
      // single nested fields above and below are instead replaced one at a time, and only when
      // non-null.
      com.squareup.wire.internal.Internal.redactElements(builder.track_info, TrackInfo.ADAPTER);
      if (builder.click_button_setting != null) builder.click_button_setting = ClickButtonSetting.ADAPTER.redact(builder.click_button_setting);
      if (builder.qq_urls != null) builder.qq_urls = QqUrls.ADAPTER.redact(builder.qq_urls);
      // Unknown tags are dropped entirely, so the redacted result carries only tags 1 to 35, even
      // when value held others.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
