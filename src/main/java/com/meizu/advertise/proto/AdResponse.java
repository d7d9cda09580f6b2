/*
 * Holds the immutable protobuf response to an ad request: a request id string, an unsigned 64-bit
 * error code, a repeated list of Ad messages and an unsigned 32-bit expiration time. Builder
 * gathers fields, either from callers or from ADAPTER.decode, and build() passes them with any
 * unrecognised bytes to the full constructor. ADAPTER sizes, encodes, decodes and redacts messages
 * using the tag numbers in the field annotations. Every field except ads may be null to mean
 * absent.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class AdResponse extends Message<AdResponse, AdResponse.Builder> {
  /**
   * The adapter every AdResponse passes to its superclass; messages that embed an AdResponse would
   * reach it through this field.
   */
  public static final ProtoAdapter<AdResponse> ADAPTER = new ProtoAdapter_AdResponse();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_REQUEST_ID = "";

  public static final Long DEFAULT_ERROR_CODE = 0L;

  public static final Integer DEFAULT_EXPIRATION_TIME = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String request_id;

  /**
   * UINT64 is held in a signed Long, so a wire value above Long.MAX_VALUE shows up negative in
   * Java.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long error_code;

  @WireField(
      tag = 3,
      adapter = "com.meizu.advertise.proto.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  /**
   * UINT32 is held in a signed Integer, so a wire value above Integer.MAX_VALUE shows up negative
   * in Java.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer expiration_time;

  public AdResponse(String request_id, Long error_code, List<Ad> ads, Integer expiration_time) {
    this(request_id, error_code, ads, expiration_time, ByteString.EMPTY);
  }

  public AdResponse(String request_id, Long error_code, List<Ad> ads, Integer expiration_time,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.request_id = request_id;
    this.error_code = error_code;
    // ads must be a list, possibly empty, because equals, hashCode, toString and the adapter use
    // it without null checks.
    this.ads = Internal.immutableCopyOf("ads", ads);
    this.expiration_time = expiration_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.request_id = request_id;
    builder.error_code = error_code;
    builder.ads = Internal.copyOf("ads", ads);
    builder.expiration_time = expiration_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdResponse)) return false;
    AdResponse o = (AdResponse) other;
    // Unknown bytes count toward equality just as the known fields do.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(request_id, o.request_id)
        && Internal.equals(error_code, o.error_code)
        && ads.equals(o.ads)
        && Internal.equals(expiration_time, o.expiration_time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not computed yet, so each field folds in
    // once as result * 37 plus its hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
      result = result * 37 + ads.hashCode();
      result = result * 37 + (expiration_time != null ? expiration_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (request_id != null) builder.append(", request_id=").append(request_id);
    if (error_code != null) builder.append(", error_code=").append(error_code);
    if (!ads.isEmpty()) builder.append(", ads=").append(ads);
    if (expiration_time != null) builder.append(", expiration_time=").append(expiration_time);
    // The leading ", " of the first present field is replaced, so a response with only error_code
    // 3 prints as "AdResponse{error_code=3}".
    return builder.replace(0, 2, "AdResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_AdResponse extends ProtoAdapter<AdResponse> {
    ProtoAdapter_AdResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AdResponse.class);
    }

    @Override
    public int encodedSize(AdResponse value) {
      // Must match encode field for field, including the null checks, or a length prefix written
      // around this message would be wrong.
      return (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id) : 0)
          + (value.error_code != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.error_code) : 0)
          + Ad.ADAPTER.asRepeated().encodedSizeWithTag(3, value.ads)
          + (value.expiration_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.expiration_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdResponse value) throws IOException {
      if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id);
      if (value.error_code != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.error_code);
      // Each Ad is written as a separate tag-3 entry; an empty list writes none.
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.ads);
      if (value.expiration_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.expiration_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1, then closes the message with the token from
      // beginMessage. A repeated scalar tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.request_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.error_code(ProtoAdapter.UINT64.decode(reader)); break;
          // Appends to the mutable list the Builder constructor created, keeping the order of
          // entries.
          case 3: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          case 4: builder.expiration_time(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unknown tags are decoded by wire type and kept, so encode can write them back
            // unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AdResponse redact(AdResponse value) {
      Builder builder = value.newBuilder();
      // Only the Ad elements are redacted, and unknown bytes are dropped. request_id, error_code
      // and expiration_time are kept as they are.
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<AdResponse, Builder> {
    public String request_id;

    public Long error_code;

    public List<Ad> ads;

    public Integer expiration_time;

    public Builder() {
      // A mutable list from the start lets decode append ads one entry at a time.
      ads = Internal.newMutableList();
    }

    public Builder request_id(String request_id) {
      this.request_id = request_id;
      return this;
    }

    public Builder error_code(Long error_code) {
      this.error_code = error_code;
      return this;
    }

    /**
     * Rejects null elements, then keeps the caller's list object itself rather than copying it
     * into the builder.
     */
    public Builder ads(List<Ad> ads) {
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    public Builder expiration_time(Integer expiration_time) {
      this.expiration_time = expiration_time;
      return this;
    }

    @Override
    public AdResponse build() {
      // Passes the set fields and the collected unknown fields to the full constructor.
      return new AdResponse(request_id, error_code, ads, expiration_time, super.buildUnknownFields());
    }
  }
}
