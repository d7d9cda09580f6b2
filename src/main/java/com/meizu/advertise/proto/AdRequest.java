/*
 * Holds one ad request as an immutable protobuf message of ten fields: string identifiers, nested
 * App, Device, Network, Gps and User messages, an int32 version code and a repeated list of AdSlot
 * entries. Instances come from Builder, which callers fill by hand or ADAPTER.decode fills while
 * reading tags. build() then passes every field, plus any unrecognised bytes, to the full
 * constructor. ADAPTER also writes a message out, sizing it with the same per-field null checks
 * that encode uses, and redacts nested messages. Any field but adslot may be null, meaning it is
 * absent on the wire.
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

public final class AdRequest extends Message<AdRequest, AdRequest.Builder> {
  public static final ProtoAdapter<AdRequest> ADAPTER = new ProtoAdapter_AdRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_REQUEST_ID = "";

  public static final String DEFAULT_API_VERSION = "";

  public static final String DEFAULT_TYPE_INFOS = "";

  public static final Integer DEFAULT_API_VERSION_CODE = 0;

  /**
   * Tag numbers, not field names, identify each field on the wire, so changing a tag or its
   * adapter breaks exchange with any peer still using the old numbering.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String request_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String api_version;

  @WireField(
      tag = 3,
      adapter = "com.meizu.advertise.proto.App#ADAPTER"
  )
  public final App app_info;

  @WireField(
      tag = 4,
      adapter = "com.meizu.advertise.proto.Device#ADAPTER"
  )
  public final Device device_info;

  @WireField(
      tag = 5,
      adapter = "com.meizu.advertise.proto.Network#ADAPTER"
  )
  public final Network network_info;

  @WireField(
      tag = 6,
      adapter = "com.meizu.advertise.proto.Gps#ADAPTER"
  )
  public final Gps gps_info;

  /**
   * Repeated field: each AdSlot is written as its own tag-7 entry, and decode appends one element
   * per entry it meets, in the order read.
   */
  @WireField(
      tag = 7,
      adapter = "com.meizu.advertise.proto.AdSlot#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdSlot> adslot;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type_infos;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer api_version_code;

  @WireField(
      tag = 10,
      adapter = "com.meizu.advertise.proto.User#ADAPTER"
  )
  public final User user_info;

  /**
   * Convenience form for callers with no unrecognised fields; it delegates with an empty
   * ByteString.
   */
  public AdRequest(String request_id, String api_version, App app_info, Device device_info,
      Network network_info, Gps gps_info, List<AdSlot> adslot, String type_infos,
      Integer api_version_code, User user_info) {
    this(request_id, api_version, app_info, device_info, network_info, gps_info, adslot, type_infos, api_version_code, user_info, ByteString.EMPTY);
  }

  public AdRequest(String request_id, String api_version, App app_info, Device device_info,
      Network network_info, Gps gps_info, List<AdSlot> adslot, String type_infos,
      Integer api_version_code, User user_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.request_id = request_id;
    this.api_version = api_version;
    this.app_info = app_info;
    this.device_info = device_info;
    this.network_info = network_info;
    this.gps_info = gps_info;
    // adslot is the one field read without null checks in equals, hashCode, toString and the
    // adapter, so it must be a list here, though it may be empty.
    this.adslot = Internal.immutableCopyOf("adslot", adslot);
    this.type_infos = type_infos;
    this.api_version_code = api_version_code;
    this.user_info = user_info;
  }

  /**
   * The builder gets every field plus the unknown fields, so calling build() on it unchanged gives
   * a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.request_id = request_id;
    builder.api_version = api_version;
    builder.app_info = app_info;
    builder.device_info = device_info;
    builder.network_info = network_info;
    builder.gps_info = gps_info;
    builder.adslot = Internal.copyOf("adslot", adslot);
    builder.type_infos = type_infos;
    builder.api_version_code = api_version_code;
    builder.user_info = user_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdRequest)) return false;
    AdRequest o = (AdRequest) other;
    // Unknown fields take part in equality, so two requests that differ only in unrecognised bytes
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(request_id, o.request_id)
        && Internal.equals(api_version, o.api_version)
        && Internal.equals(app_info, o.app_info)
        && Internal.equals(device_info, o.device_info)
        && Internal.equals(network_info, o.network_info)
        && Internal.equals(gps_info, o.gps_info)
        && adslot.equals(o.adslot)
        && Internal.equals(type_infos, o.type_infos)
        && Internal.equals(api_version_code, o.api_version_code)
        && Internal.equals(user_info, o.user_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 plus its hash, with null giving 0, so field order
      // matters; for example a running 5 and a field hash of 2 give 187.
      result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
      result = result * 37 + (api_version != null ? api_version.hashCode() : 0);
      result = result * 37 + (app_info != null ? app_info.hashCode() : 0);
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      result = result * 37 + (network_info != null ? network_info.hashCode() : 0);
      result = result * 37 + (gps_info != null ? gps_info.hashCode() : 0);
      result = result * 37 + adslot.hashCode();
      result = result * 37 + (type_infos != null ? type_infos.hashCode() : 0);
      result = result * 37 + (api_version_code != null ? api_version_code.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is written with a leading ", " that the final replace removes for the
    // first one.
    if (request_id != null) builder.append(", request_id=").append(request_id);
    if (api_version != null) builder.append(", api_version=").append(api_version);
    if (app_info != null) builder.append(", app_info=").append(app_info);
    if (device_info != null) builder.append(", device_info=").append(device_info);
    if (network_info != null) builder.append(", network_info=").append(network_info);
    if (gps_info != null) builder.append(", gps_info=").append(gps_info);
    if (!adslot.isEmpty()) builder.append(", adslot=").append(adslot);
    if (type_infos != null) builder.append(", type_infos=").append(type_infos);
    if (api_version_code != null) builder.append(", api_version_code=").append(api_version_code);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    // Swaps the first two characters for the class name: ", request_id=r1" becomes
    // "AdRequest{request_id=r1}". With no fields set, the builder is empty and the result is
    // "AdRequest{}".
    return builder.replace(0, 2, "AdRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_AdRequest extends ProtoAdapter<AdRequest> {
    ProtoAdapter_AdRequest() {
      // LENGTH_DELIMITED means that when an AdRequest is nested in another message it is written
      // with a byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, AdRequest.class);
    }

    @Override
    public int encodedSize(AdRequest value) {
      // Must count exactly the fields encode writes, with the same null checks. A mismatch would
      // make the length prefix of an enclosing message disagree with the bytes actually written.
      return (value.request_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id) : 0)
          + (value.api_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.api_version) : 0)
          + (value.app_info != null ? App.ADAPTER.encodedSizeWithTag(3, value.app_info) : 0)
          + (value.device_info != null ? Device.ADAPTER.encodedSizeWithTag(4, value.device_info) : 0)
          + (value.network_info != null ? Network.ADAPTER.encodedSizeWithTag(5, value.network_info) : 0)
          + (value.gps_info != null ? Gps.ADAPTER.encodedSizeWithTag(6, value.gps_info) : 0)
          + AdSlot.ADAPTER.asRepeated().encodedSizeWithTag(7, value.adslot)
          + (value.type_infos != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.type_infos) : 0)
          + (value.api_version_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.api_version_code) : 0)
          + (value.user_info != null ? User.ADAPTER.encodedSizeWithTag(10, value.user_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdRequest value) throws IOException {
      if (value.request_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id);
      if (value.api_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.api_version);
      if (value.app_info != null) App.ADAPTER.encodeWithTag(writer, 3, value.app_info);
      if (value.device_info != null) Device.ADAPTER.encodeWithTag(writer, 4, value.device_info);
      if (value.network_info != null) Network.ADAPTER.encodeWithTag(writer, 5, value.network_info);
      if (value.gps_info != null) Gps.ADAPTER.encodeWithTag(writer, 6, value.gps_info);
      // Written with no null check; an empty list adds no entries.
      AdSlot.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.adslot);
      if (value.type_infos != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.type_infos);
      if (value.api_version_code != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.api_version_code);
      if (value.user_info != null) User.ADAPTER.encodeWithTag(writer, 10, value.user_info);
      // Unrecognised fields kept from decoding are written back raw after the known ones, so
      // re-encoding keeps data this class does not model.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the tags run out; nextTag
      // returns -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Scalar and nested fields are set through their setters, so if a tag occurs twice, the
          // last value read wins.
          case 1: builder.request_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.api_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_info(App.ADAPTER.decode(reader)); break;
          case 4: builder.device_info(Device.ADAPTER.decode(reader)); break;
          case 5: builder.network_info(Network.ADAPTER.decode(reader)); break;
          case 6: builder.gps_info(Gps.ADAPTER.decode(reader)); break;
          // Adds to the builder's list instead of replacing it, which relies on the Builder
          // constructor having made that list mutable.
          case 7: builder.adslot.add(AdSlot.ADAPTER.decode(reader)); break;
          case 8: builder.type_infos(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.api_version_code(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.user_info(User.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and kept in the
            // builder, so they reach the built message's unknownFields.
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
    public AdRequest redact(AdRequest value) {
      // Works on a builder copy, so the given message is left as it is. The strings and the
      // version code pass through unchanged, while each nested message is replaced by its own
      // adapter's redacted form.
      Builder builder = value.newBuilder();
      if (builder.app_info != null) builder.app_info = App.ADAPTER.redact(builder.app_info);
      if (builder.device_info != null) builder.device_info = Device.ADAPTER.redact(builder.device_info);
      if (builder.network_info != null) builder.network_info = Network.ADAPTER.redact(builder.network_info);
      if (builder.gps_info != null) builder.gps_info = Gps.ADAPTER.redact(builder.gps_info);
      // Redacts the AdSlot elements in place within the builder's list.
      Internal.redactElements(builder.adslot, AdSlot.ADAPTER);
      if (builder.user_info != null) builder.user_info = User.ADAPTER.redact(builder.user_info);
      // Unknown bytes are dropped, since their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder for one AdRequest; its fields are public, so redact and decode can read and
   * assign them directly as well as through the setters.
   */
  public static final class Builder extends Message.Builder<AdRequest, Builder> {
    public String request_id;

    public String api_version;

    public App app_info;

    public Device device_info;

    public Network network_info;

    public Gps gps_info;

    public List<AdSlot> adslot;

    public String type_infos;

    public Integer api_version_code;

    public User user_info;

    public Builder() {
      // Starts with an empty mutable list so decode can add AdSlot entries without calling
      // adslot(List) first.
      adslot = Internal.newMutableList();
    }

    public Builder request_id(String request_id) {
      this.request_id = request_id;
      return this;
    }

    public Builder api_version(String api_version) {
      this.api_version = api_version;
      return this;
    }

    public Builder app_info(App app_info) {
      this.app_info = app_info;
      return this;
    }

    public Builder device_info(Device device_info) {
      this.device_info = device_info;
      return this;
    }

    public Builder network_info(Network network_info) {
      this.network_info = network_info;
      return this;
    }

    public Builder gps_info(Gps gps_info) {
      this.gps_info = gps_info;
      return this;
    }

    /**
     * Rejects a list holding null elements, then keeps the caller's list object itself, so later
     * adds through builder.adslot go into that same list.
     */
    public Builder adslot(List<AdSlot> adslot) {
      Internal.checkElementsNotNull(adslot);
      this.adslot = adslot;
      return this;
    }

    public Builder type_infos(String type_infos) {
      this.type_infos = type_infos;
      return this;
    }

    public Builder api_version_code(Integer api_version_code) {
      this.api_version_code = api_version_code;
      return this;
    }

    public Builder user_info(User user_info) {
      this.user_info = user_info;
      return this;
    }

    @Override
    public AdRequest build() {
      // Collects the unknown fields added through addUnknownField or addUnknownFields and hands
      // them, with all set fields, to the full constructor.
      return new AdRequest(request_id, api_version, app_info, device_info, network_info, gps_info, adslot, type_infos, api_version_code, user_info, super.buildUnknownFields());
    }
  }
}
