/*
 * Immutable protobuf message, built on the Wire library, describing one tracking event. It holds
 * an enum track type, nested App, Device and AdSlot messages, several strings, an unsigned 32-bit
 * timestamp, a boolean and a repeated list of TrackingUrlResult, plus unknown fields. The Builder
 * gathers values, and build() passes them to the twelve-argument constructor, which freezes the
 * list into an immutable copy; newBuilder() reverses this with a mutable copy. The adapter encodes
 * non-null fields in tag order 1 to 11 and decodes by switching on each tag, appending every
 * tag-10 entry to the list. redact recurses into the nested messages and list elements and drops
 * unknown fields.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class AdTracking extends com.squareup.wire.Message<AdTracking, AdTracking.Builder> {
    /**
     * Single codec instance used by the message base class and by any message that nests this one.
     */
    public static final ProtoAdapter<AdTracking> ADAPTER = new ProtoAdapter_AdTracking();
    /**
     * None of these defaults is filled in on decode; an absent scalar, string or enum field stays
     * null.
     */
    public static final String DEFAULT_AD_KEY = "";
    public static final String DEFAULT_API_VERSION = "";
    public static final String DEFAULT_CIRCLE_BUFF = "";
    public static final Boolean DEFAULT_FIRST_DOWNLOAD = Boolean.valueOf(false);
    public static final String DEFAULT_REQUEST_ID = "";
    public static final Integer DEFAULT_TIMESTAMP = Integer.valueOf(0);
    public static final TrackType DEFAULT_TRACK_TYPE = TrackType.EXPOSURE;
    private static final long serialVersionUID = 0;
    /**
     * Nested message written through AdSlot's own adapter as a length-delimited block under tag 5.
     */
    @WireField(tag = 5, adapter = "com.meizu.advertise.proto.AdSlot#ADAPTER")
    public final AdSlot adslot;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ad_key;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String api_version;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.App#ADAPTER")
    public final App app_info;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String circle_buff;
    @WireField(tag = 4, adapter = "com.meizu.advertise.proto.Device#ADAPTER")
    public final Device device_info;
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean first_download;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String request_id;
    /**
     * The wire value is unsigned 32-bit but is held in a signed Integer, so values from 2^31
     * upward read as negative numbers.
     */
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer timestamp;
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.TrackType#ADAPTER")
    public final TrackType track_type;
    /**
     * Each element is written as its own tag-10 entry. After construction the list is never null,
     * only empty when no entries exist.
     */
    @WireField(tag = 10, adapter = "com.meizu.advertise.proto.TrackingUrlResult#ADAPTER", label = WireField.Label.REPEATED)
    public final List<TrackingUrlResult> tracking_ret;

    public static final class Builder extends com.squareup.wire.Message.Builder<AdTracking, Builder> {
        public String ad_key;
        public AdSlot adslot;
        public String api_version;
        public App app_info;
        public String circle_buff;
        public Device device_info;
        public Boolean first_download;
        public String request_id;
        public Integer timestamp;
        public TrackType track_type;
        /**
         * Starts as an empty mutable list, so decode can append elements directly without a
         * setter.
         */
        public List<TrackingUrlResult> tracking_ret = com.squareup.wire.internal.Internal.newMutableList();

        public Builder track_type(TrackType trackType) {
            this.track_type = trackType;
            return this;
        }

        public Builder api_version(String apiVersion) {
            this.api_version = apiVersion;
            return this;
        }

        public Builder app_info(App app) {
            this.app_info = app;
            return this;
        }

        public Builder device_info(Device device) {
            this.device_info = device;
            return this;
        }

        public Builder adslot(AdSlot adSlot) {
            this.adslot = adSlot;
            return this;
        }

        public Builder request_id(String requestId) {
            this.request_id = requestId;
            return this;
        }

        public Builder ad_key(String adKey) {
            this.ad_key = adKey;
            return this;
        }

        public Builder circle_buff(String circleBuff) {
            this.circle_buff = circleBuff;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder tracking_ret(List<TrackingUrlResult> list) {
            // Rejects a list containing null elements. The caller's list reference is stored as
            // is; the constructor takes an immutable copy only at build time.
            com.squareup.wire.internal.Internal.checkElementsNotNull(list);
            this.tracking_ret = list;
            return this;
        }

        public Builder first_download(Boolean firstDownload) {
            this.first_download = firstDownload;
            return this;
        }

        public AdTracking build() {
            // Argument order must match the constructor's parameter list exactly; several
            // neighbouring parameters are Strings, so a swap would not be caught at compile time.
            return new AdTracking(this.track_type, this.api_version, this.app_info, this.device_info, this.adslot, this.request_id, this.ad_key, this.circle_buff, this.timestamp, this.tracking_ret, this.first_download, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AdTracking extends ProtoAdapter<AdTracking> {
        ProtoAdapter_AdTracking() {
            // LENGTH_DELIMITED, so a nested AdTracking is framed with a length prefix.
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, AdTracking.class);
        }

        public int encodedSize(AdTracking adTracking) {
            int encodedSizeWithTag;
            // Builds a running total in which each optional field adds its key, length and
            // payload, or 0 when null. Nested messages add their own encodedSize plus key and
            // length prefix.
            int encodedSizeWithTag2 = ((((adTracking.track_type != null ? TrackType.ADAPTER.encodedSizeWithTag(1, adTracking.track_type) : 0) + (adTracking.api_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, adTracking.api_version) : 0)) + (adTracking.app_info != null ? App.ADAPTER.encodedSizeWithTag(3, adTracking.app_info) : 0)) + (adTracking.device_info != null ? Device.ADAPTER.encodedSizeWithTag(4, adTracking.device_info) : 0)) + (adTracking.adslot != null ? AdSlot.ADAPTER.encodedSizeWithTag(5, adTracking.adslot) : 0);
            if (adTracking.request_id != null) {
                encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(6, adTracking.request_id);
            } else {
                encodedSizeWithTag = 0;
            }
            encodedSizeWithTag2 += encodedSizeWithTag;
            if (adTracking.ad_key != null) {
                encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(7, adTracking.ad_key);
            } else {
                encodedSizeWithTag = 0;
            }
            encodedSizeWithTag2 += encodedSizeWithTag;
            if (adTracking.circle_buff != null) {
                encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(8, adTracking.circle_buff);
            } else {
                encodedSizeWithTag = 0;
            }
            // The repeated adapter adds key, length and payload for each element; an empty list
            // adds 0. Example: timestamp 300 costs 1 key byte (tag 9 is under 16) plus a 2-byte
            // varint, so 3 bytes.
            return ((((encodedSizeWithTag2 + encodedSizeWithTag) + (adTracking.timestamp != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, adTracking.timestamp) : 0)) + TrackingUrlResult.ADAPTER.asRepeated().encodedSizeWithTag(10, adTracking.tracking_ret)) + (adTracking.first_download != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, adTracking.first_download) : 0)) + adTracking.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AdTracking adTracking) throws IOException {
            if (adTracking.track_type != null) {
                TrackType.ADAPTER.encodeWithTag(writer, 1, adTracking.track_type);
            }
            if (adTracking.api_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, adTracking.api_version);
            }
            if (adTracking.app_info != null) {
                App.ADAPTER.encodeWithTag(writer, 3, adTracking.app_info);
            }
            if (adTracking.device_info != null) {
                Device.ADAPTER.encodeWithTag(writer, 4, adTracking.device_info);
            }
            if (adTracking.adslot != null) {
                AdSlot.ADAPTER.encodeWithTag(writer, 5, adTracking.adslot);
            }
            if (adTracking.request_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, adTracking.request_id);
            }
            if (adTracking.ad_key != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, adTracking.ad_key);
            }
            if (adTracking.circle_buff != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, adTracking.circle_buff);
            }
            if (adTracking.timestamp != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, adTracking.timestamp);
            }
            // No null check is needed because the constructor guarantees a non-null list; an empty
            // list writes nothing.
            TrackingUrlResult.ADAPTER.asRepeated().encodeWithTag(writer, 10, adTracking.tracking_ret);
            if (adTracking.first_download != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, adTracking.first_download);
            }
            // Unknown fields go last and verbatim, so fields unknown to this code survive
            // re-encoding.
            writer.writeBytes(adTracking.unknownFields());
        }

        public AdTracking decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes, including the end of a nested block.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // An unrecognised enum number does not fail the whole message. The value
                        // carried by ProtoAdapter.EnumConstantNotFoundException is kept as an unknown varint under tag 1, and
                        // track_type stays null.
                        try {
                            builder.track_type(TrackType.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, com.squareup.wire.FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.api_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.app_info(App.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.device_info(Device.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.adslot(AdSlot.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.request_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.ad_key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.circle_buff(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.timestamp(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        // Every tag-10 occurrence is appended in wire order rather than replacing
                        // earlier ones, which is how a repeated field is rebuilt.
                        builder.tracking_ret.add(TrackingUrlResult.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.first_download(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 11 are read with the raw adapter for their wire type
                        // and kept, so re-encoding preserves them.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must pair with the beginMessage token so the reader returns to the enclosing scope.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Nested messages are replaced by their own redacted copies, and list elements are
         * redacted in the builder's mutable copy. The original message's immutable list is
         * therefore left untouched. Unknown fields are then cleared.
         */
        public AdTracking redact(AdTracking adTracking) {
            Builder newBuilder = adTracking.newBuilder();
            if (newBuilder.app_info != null) {
                newBuilder.app_info = App.ADAPTER.redact(newBuilder.app_info);
            }
            if (newBuilder.device_info != null) {
                newBuilder.device_info = Device.ADAPTER.redact(newBuilder.device_info);
            }
            if (newBuilder.adslot != null) {
                newBuilder.adslot = AdSlot.ADAPTER.redact(newBuilder.adslot);
            }
            com.squareup.wire.internal.Internal.redactElements(newBuilder.tracking_ret, TrackingUrlResult.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience form with no unknown fields.
     */
    public AdTracking(TrackType trackType, String apiVersion, App app, Device device, AdSlot adSlot, String requestId, String adKey, String circleBuff, Integer timestamp, List<TrackingUrlResult> list, Boolean firstDownload) {
        this(trackType, apiVersion, app, device, adSlot, requestId, adKey, circleBuff, timestamp, list, firstDownload, okio.ByteString.EMPTY);
    }

    public AdTracking(TrackType trackType, String apiVersion, App app, Device device, AdSlot adSlot, String requestId, String adKey, String circleBuff, Integer timestamp, List<TrackingUrlResult> list, Boolean firstDownload, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.track_type = trackType;
        this.api_version = apiVersion;
        this.app_info = app;
        this.device_info = device;
        this.adslot = adSlot;
        this.request_id = requestId;
        this.ad_key = adKey;
        this.circle_buff = circleBuff;
        this.timestamp = timestamp;
        // Takes an immutable copy, so neither this message nor later edits to the caller's list
        // can change tracking_ret; the name labels any error the copy raises.
        this.tracking_ret = com.squareup.wire.internal.Internal.immutableCopyOf("tracking_ret", list);
        this.first_download = firstDownload;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.track_type = this.track_type;
        builder.api_version = this.api_version;
        builder.app_info = this.app_info;
        builder.device_info = this.device_info;
        builder.adslot = this.adslot;
        builder.request_id = this.request_id;
        builder.ad_key = this.ad_key;
        builder.circle_buff = this.circle_buff;
        builder.timestamp = this.timestamp;
        // A mutable copy lets the builder add or redact elements without touching this message's
        // immutable list.
        builder.tracking_ret = com.squareup.wire.internal.Internal.copyOf("tracking_ret", this.tracking_ret);
        builder.first_download = this.first_download;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdTracking)) {
            return false;
        }
        AdTracking adTracking = (AdTracking) obj;
        // tracking_ret is compared with plain equals because it is never null; the other fields go
        // through Internal.equals so that nulls compare equal.
        if (!(unknownFields().equals(adTracking.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.track_type, adTracking.track_type) && com.squareup.wire.internal.Internal.equals(this.api_version, adTracking.api_version) && com.squareup.wire.internal.Internal.equals(this.app_info, adTracking.app_info) && com.squareup.wire.internal.Internal.equals(this.device_info, adTracking.device_info) && com.squareup.wire.internal.Internal.equals(this.adslot, adTracking.adslot) && com.squareup.wire.internal.Internal.equals(this.request_id, adTracking.request_id) && com.squareup.wire.internal.Internal.equals(this.ad_key, adTracking.ad_key) && com.squareup.wire.internal.Internal.equals(this.circle_buff, adTracking.circle_buff) && com.squareup.wire.internal.Internal.equals(this.timestamp, adTracking.timestamp) && this.tracking_ret.equals(adTracking.tracking_ret) && com.squareup.wire.internal.Internal.equals(this.first_download, adTracking.first_download))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // A cached value of 0 means "not computed"; a genuine 0 hash is just recomputed each time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int apiVersionHash;
        int appInfoHash;
        int deviceInfoHash;
        int adslotHash;
        int requestIdHash;
        int adKeyHash;
        int circleBuffHash;
        int timestampHash;
        int combined;
        int firstDownloadHash;
        // Each step is (previous + h(field)) * 37, with null counting as 0, taken in tag order 1
        // to 9. Then tracking_ret and first_download follow, matching the fields equals compares.
        int hashCode = unknownFields().hashCode() * 37;
        if (this.track_type != null) {
            result = this.track_type.hashCode();
        } else {
            result = 0;
        }
        result = (hashCode + result) * 37;
        if (this.api_version != null) {
            apiVersionHash = this.api_version.hashCode();
        } else {
            apiVersionHash = 0;
        }
        apiVersionHash = (result + apiVersionHash) * 37;
        if (this.app_info != null) {
            appInfoHash = this.app_info.hashCode();
        } else {
            appInfoHash = 0;
        }
        appInfoHash = (apiVersionHash + appInfoHash) * 37;
        if (this.device_info != null) {
            deviceInfoHash = this.device_info.hashCode();
        } else {
            deviceInfoHash = 0;
        }
        deviceInfoHash = (appInfoHash + deviceInfoHash) * 37;
        if (this.adslot != null) {
            adslotHash = this.adslot.hashCode();
        } else {
            adslotHash = 0;
        }
        adslotHash = (deviceInfoHash + adslotHash) * 37;
        if (this.request_id != null) {
            requestIdHash = this.request_id.hashCode();
        } else {
            requestIdHash = 0;
        }
        requestIdHash = (adslotHash + requestIdHash) * 37;
        if (this.ad_key != null) {
            adKeyHash = this.ad_key.hashCode();
        } else {
            adKeyHash = 0;
        }
        adKeyHash = (requestIdHash + adKeyHash) * 37;
        if (this.circle_buff != null) {
            circleBuffHash = this.circle_buff.hashCode();
        } else {
            circleBuffHash = 0;
        }
        circleBuffHash = (adKeyHash + circleBuffHash) * 37;
        if (this.timestamp != null) {
            timestampHash = this.timestamp.hashCode();
        } else {
            timestampHash = 0;
        }
        // The list hash is folded in unconditionally; an empty list contributes 1, per the
        // List.hashCode contract, before the final multiply by 37.
        timestampHash = ((circleBuffHash + timestampHash) * 37) + this.tracking_ret.hashCode();
        combined = timestampHash * 37;
        if (this.first_download != null) {
            firstDownloadHash = this.first_download.hashCode();
        } else {
            firstDownloadHash = 0;
        }
        // first_download is added last without a further multiply, just as keyword ends the chain
        // in AdSlot.
        combined = firstDownloadHash + combined;
        this.hashCode = combined;
        return combined;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.track_type != null) {
            stringBuilder.append(", track_type=").append(this.track_type);
        }
        if (this.api_version != null) {
            stringBuilder.append(", api_version=").append(this.api_version);
        }
        if (this.app_info != null) {
            stringBuilder.append(", app_info=").append(this.app_info);
        }
        if (this.device_info != null) {
            stringBuilder.append(", device_info=").append(this.device_info);
        }
        if (this.adslot != null) {
            stringBuilder.append(", adslot=").append(this.adslot);
        }
        if (this.request_id != null) {
            stringBuilder.append(", request_id=").append(this.request_id);
        }
        if (this.ad_key != null) {
            stringBuilder.append(", ad_key=").append(this.ad_key);
        }
        if (this.circle_buff != null) {
            stringBuilder.append(", circle_buff=").append(this.circle_buff);
        }
        if (this.timestamp != null) {
            stringBuilder.append(", timestamp=").append(this.timestamp);
        }
        // An empty list is left out of the text, just as null fields are.
        if (!this.tracking_ret.isEmpty()) {
            stringBuilder.append(", tracking_ret=").append(this.tracking_ret);
        }
        if (this.first_download != null) {
            stringBuilder.append(", first_download=").append(this.first_download);
        }
        // replace(0, 2, ...) turns the first ", " into "AdTracking{"; with nothing appended the
        // result is "AdTracking{}".
        return stringBuilder.replace(0, 2, "AdTracking{").append('}').toString();
    }
}
