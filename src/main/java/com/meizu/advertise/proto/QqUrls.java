/*
 * Immutable protobuf message holding five optional strings, built on the Wire runtime. A message
 * is made in one of two ways. The Builder's build() passes every field and the collected unknown
 * fields to the full constructor. ADAPTER.decode fills a Builder from a ProtoReader. encode and
 * encodedSize walk tags 1 to 5 in the same order, skip null fields, then append the kept unknown
 * bytes, so a decode and re-encode keeps tags this class does not define. newBuilder copies the
 * state into a fresh Builder, since the message itself never changes.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class QqUrls extends com.squareup.wire.Message<QqUrls, QqUrls.Builder> {
  /**
   * Shared codec handed to the superclass constructor of every instance, so all serialization of
   * QqUrls goes through ProtoAdapter_QqUrls.
   */
  public static final ProtoAdapter<QqUrls> ADAPTER = new ProtoAdapter_QqUrls();

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor nor build() substitutes the DEFAULT_ constants. An unset field stays null
   * and is left out of the encoding.
   */
  public static final String DEFAULT_IMPRESSION_LINK = "";

  public static final String DEFAULT_CLICK_LINK = "";

  public static final String DEFAULT_VIDEO_VIEW_LINK = "";

  public static final String DEFAULT_CONVERSION_LINK = "";

  public static final String DEFAULT_CUSTOMIZED_INVOKE_URL = "";

  /**
   * Null means absent: encode, encodedSize and toString skip the field, and equals matches two
   * nulls.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String impression_link;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String click_link;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String video_view_link;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversion_link;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String customized_invoke_url;

  public QqUrls(String impression_link, String click_link, String video_view_link, String conversion_link, String customized_invoke_url) {
    this(impression_link, click_link, video_view_link, conversion_link, customized_invoke_url, okio.ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags outside 1 to 5. The superclass keeps them so they
   * are written back on encode.
   */
  public QqUrls(String impression_link, String click_link, String video_view_link, String conversion_link, String customized_invoke_url, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.impression_link = impression_link;
    this.click_link = click_link;
    this.video_view_link = video_view_link;
    this.conversion_link = conversion_link;
    this.customized_invoke_url = customized_invoke_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.impression_link = impression_link;
    builder.click_link = click_link;
    builder.video_view_link = video_view_link;
    builder.conversion_link = conversion_link;
    builder.customized_invoke_url = customized_invoke_url;
    // Copies the unknown fields over, so a message rebuilt from this builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QqUrls)) return false;
    QqUrls o = (QqUrls) other;
    // Unknown fields take part in equality, so equal known fields with different unrecognized tags
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(impression_link, o.impression_link)
        && com.squareup.wire.internal.Internal.equals(click_link, o.click_link)
        && com.squareup.wire.internal.Internal.equals(video_view_link, o.video_view_link)
        && com.squareup.wire.internal.Internal.equals(conversion_link, o.conversion_link)
        && com.squareup.wire.internal.Internal.equals(customized_invoke_url, o.customized_invoke_url);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the Message superclass, where 0 means not yet computed. If the
    // real hash is 0, it is recomputed on every call. Each step multiplies by 37 and adds the
    // field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (impression_link != null ? impression_link.hashCode() : 0);
      result = result * 37 + (click_link != null ? click_link.hashCode() : 0);
      result = result * 37 + (video_view_link != null ? video_view_link.hashCode() : 0);
      result = result * 37 + (conversion_link != null ? conversion_link.hashCode() : 0);
      result = result * 37 + (customized_invoke_url != null ? customized_invoke_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (impression_link != null) builder.append(", impression_link=").append(impression_link);
    if (click_link != null) builder.append(", click_link=").append(click_link);
    if (video_view_link != null) builder.append(", video_view_link=").append(video_view_link);
    if (conversion_link != null) builder.append(", conversion_link=").append(conversion_link);
    if (customized_invoke_url != null) builder.append(", customized_invoke_url=").append(customized_invoke_url);
    // Each present field was appended as ", name=value", and replace swaps the first leading ", "
    // for the prefix. With only click_link="a" set, ", click_link=a" becomes
    // "QqUrls{click_link=a}". With every field null the buffer is empty, replace clamps its end to
    // 0, and the result is "QqUrls{}".
    return builder.replace(0, 2, "QqUrls{").append('}').toString();
  }

  private static final class ProtoAdapter_QqUrls extends ProtoAdapter<QqUrls> {
    ProtoAdapter_QqUrls() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, QqUrls.class);
    }

    @Override
    public int encodedSize(QqUrls value) {
      // Must match encode byte for byte: the same null checks and tags, plus the raw size of the
      // kept unknown fields.
      return (value.impression_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.impression_link) : 0)
          + (value.click_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.click_link) : 0)
          + (value.video_view_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_view_link) : 0)
          + (value.conversion_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.conversion_link) : 0)
          + (value.customized_invoke_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.customized_invoke_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QqUrls value) throws IOException {
      if (value.impression_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.impression_link);
      if (value.click_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.click_link);
      if (value.video_view_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_view_link);
      if (value.conversion_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.conversion_link);
      if (value.customized_invoke_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.customized_invoke_url);
      // Unknown fields go out as stored raw bytes, after tags 1 to 5.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QqUrls decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessage to leave this message's bounds.
      // nextTag returns -1 once they are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the setter runs again, so the last value read wins.
          case 1: builder.impression_link(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.click_link(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_view_link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.conversion_link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.customized_invoke_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and kept on the
            // builder, so it survives a later encode.
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public QqUrls redact(QqUrls value) {
      // No field carries a redaction mark, so redact drops only unknown fields and keeps all five
      // strings.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart with public fields, and setters return this for chaining. The superclass
   * builder collects unknown fields added by decode or newBuilder.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<QqUrls, Builder> {
    public String impression_link;

    public String click_link;

    public String video_view_link;

    public String conversion_link;

    public String customized_invoke_url;

    public Builder() {
    }

    public Builder impression_link(String impression_link) {
      this.impression_link = impression_link;
      return this;
    }

    public Builder click_link(String click_link) {
      this.click_link = click_link;
      return this;
    }

    public Builder video_view_link(String video_view_link) {
      this.video_view_link = video_view_link;
      return this;
    }

    public Builder conversion_link(String conversion_link) {
      this.conversion_link = conversion_link;
      return this;
    }

    public Builder customized_invoke_url(String customized_invoke_url) {
      this.customized_invoke_url = customized_invoke_url;
      return this;
    }

    @Override
    public QqUrls build() {
      // buildUnknownFields turns the collected unknown fields into the bytes stored on the new
      // message.
      return new QqUrls(impression_link, click_link, video_view_link, conversion_link, customized_invoke_url, super.buildUnknownFields());
    }
  }
}
