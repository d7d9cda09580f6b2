/*
 * Wraps a nested CommonPara message and an optional string into an immutable protobuf request,
 * encoded and decoded with the Wire library. Field 1 goes through CommonPara.ADAPTER in size,
 * encode, decode and redact alike, so changes to that message's layout carry through here. A
 * Builder collects fields during decoding or after newBuilder, and build() freezes them into a new
 * instance. Unrecognised tags are preserved as raw bytes and written back out.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class SlotConfigReq extends com.squareup.wire.Message<SlotConfigReq, SlotConfigReq.Builder> {
    public static final ProtoAdapter<SlotConfigReq> ADAPTER = new ProtoAdapter_SlotConfigReq();
    private static final long serialVersionUID = 0;
    /**
     * No default is applied for supportSdkList; it stays null when never set or missing from the
     * input.
     */
    public static final String DEFAULT_SUPPORTSDKLIST = "";
    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.CommonPara#ADAPTER")
    public final CommonPara common_info;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String supportSdkList;

    public SlotConfigReq(CommonPara common_info, String supportSdkList) {
        this(common_info, supportSdkList, okio.ByteString.EMPTY);
    }

    /**
     * unknownFields carries bytes from unrecognised tags; the two-argument constructor supplies an
     * empty ByteString.
     */
    public SlotConfigReq(CommonPara common_info, String supportSdkList, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.common_info = common_info;
        this.supportSdkList = supportSdkList;
    }

    public SlotConfigReq.Builder newBuilder() {
        SlotConfigReq.Builder builder = new SlotConfigReq.Builder();
        // The new Builder receives the same CommonPara reference as this message.
        builder.common_info = this.common_info;
        builder.supportSdkList = this.supportSdkList;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SlotConfigReq)) {
            return false;
        } else {
            SlotConfigReq o = (SlotConfigReq) other;
            // common_info is compared with its own equals, so two requests match only if their
            // nested messages match as well as their unknown bytes.
            return this.unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.common_info,
                    o.common_info) && com.squareup.wire.internal.Internal.equals(this.supportSdkList, o.supportSdkList);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, 0 meaning not yet computed; the nested message
        // contributes through its own hashCode.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.common_info != null ? this.common_info.hashCode() : 0);
            result = result * 37 + (this.supportSdkList != null ? this.supportSdkList.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.common_info != null) {
            builder.append(", common_info=").append(this.common_info);
        }

        if (this.supportSdkList != null) {
            builder.append(", supportSdkList=").append(this.supportSdkList);
        }

        // The nested message is appended through its own toString; replace(0, 2, ...) turns the
        // leading ", " into the prefix, so a request with only supportSdkList "x" prints
        // "SlotConfigReq{supportSdkList=x}" and an empty one prints "SlotConfigReq{}".
        return builder.replace(0, 2, "SlotConfigReq{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SlotConfigReq, SlotConfigReq.Builder> {
        public CommonPara common_info;
        public String supportSdkList;

        public Builder() {
        }

        public SlotConfigReq.Builder common_info(CommonPara common_info) {
            this.common_info = common_info;
            return this;
        }

        public SlotConfigReq.Builder supportSdkList(String supportSdkList) {
            this.supportSdkList = supportSdkList;
            return this;
        }

        public SlotConfigReq build() {
            return new SlotConfigReq(this.common_info, this.supportSdkList, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SlotConfigReq extends ProtoAdapter<SlotConfigReq> {
        ProtoAdapter_SlotConfigReq() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SlotConfigReq.class);
        }

        /**
         * Must equal what encode writes. encodedSizeWithTag for field 1 includes the tag, the
         * length varint and the nested body, so a wrong nested size would misframe everything
         * after it; supportSdkList "ab" alone is 1 + 1 + 2 = 4 bytes.
         */
        public int encodedSize(SlotConfigReq value) {
            return (value.common_info != null ? CommonPara.ADAPTER.encodedSizeWithTag(1,
                    value.common_info) : 0) + (value.supportSdkList != null ? ProtoAdapter.STRING
                    .encodedSizeWithTag(2, value.supportSdkList) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SlotConfigReq value) throws IOException {
            if (value.common_info != null) {
                CommonPara.ADAPTER.encodeWithTag(writer, 1, value.common_info);
            }

            if (value.supportSdkList != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.supportSdkList);
            }

            writer.writeBytes(value.unknownFields());
        }

        public SlotConfigReq decode(ProtoReader reader) throws IOException {
            SlotConfigReq.Builder builder = new SlotConfigReq.Builder();
            // The token from beginMessage lets endMessage restore this message's read limit after
            // nextTag returns -1 at its end.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A second tag 1 replaces the earlier CommonPara in the builder instead of
                        // combining the two.
                        builder.common_info(CommonPara.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.supportSdkList(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised fields are read with the raw adapter for their peeked
                        // encoding and kept for re-encoding.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public SlotConfigReq redact(SlotConfigReq value) {
            SlotConfigReq.Builder builder = value.newBuilder();
            // Redaction recurses into the nested message through its own adapter, then strips this
            // message's unknown bytes; supportSdkList is kept unchanged.
            if (builder.common_info != null) {
                builder.common_info = CommonPara.ADAPTER.redact(builder.common_info);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
