/*
 * Represents a response with an unsigned 64-bit code, a text message and a nested ReqConfig as an
 * immutable protobuf message handled by the Wire library. ADAPTER drives size, encode and decode,
 * delegating field 3 to ReqConfig.ADAPTER, and decode fills a Builder that build() turns into the
 * finished object. newBuilder copies an instance back into a Builder for edits. Unrecognised tags
 * are kept as raw bytes, written back on encode and counted in equality.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class SlotSdkFlowResponse extends com.squareup.wire.Message<SlotSdkFlowResponse, SlotSdkFlowResponse.Builder> {
    public static final ProtoAdapter<SlotSdkFlowResponse> ADAPTER = new ProtoAdapter_SlotSdkFlowResponse();
    private static final long serialVersionUID = 0;
    /**
     * Neither default is applied by build() or decode: a missing code or message stays null, so
     * code must be null-checked before unboxing.
     */
    public static final String DEFAULT_MESSAGE = "";
    public static final Long DEFAULT_CODE = 0L;
    /**
     * Held in a signed Long; the UINT64 adapter writes it as an unsigned varint, so a negative
     * value takes 10 bytes.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long code;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String message;
    @WireField(tag = 3, adapter = "com.meizu.advertise.proto.ReqConfig#ADAPTER")
    public final ReqConfig reqConfig;

    public SlotSdkFlowResponse(Long code, String message, ReqConfig reqConfig) {
        this(code, message, reqConfig, okio.ByteString.EMPTY);
    }

    /**
     * unknownFields holds bytes kept from unrecognised tags; the three-argument constructor passes
     * an empty ByteString.
     */
    public SlotSdkFlowResponse(Long code, String message, ReqConfig reqConfig, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.message = message;
        this.reqConfig = reqConfig;
    }

    public SlotSdkFlowResponse.Builder newBuilder() {
        SlotSdkFlowResponse.Builder builder = new SlotSdkFlowResponse.Builder();
        builder.code = this.code;
        builder.message = this.message;
        builder.reqConfig = this.reqConfig;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SlotSdkFlowResponse)) {
            return false;
        } else {
            SlotSdkFlowResponse o = (SlotSdkFlowResponse) other;
            // code is compared with Long.equals through Internal.equals, so values match by
            // number, not identity; the nested ReqConfig uses its own equals.
            return this.unknownFields().equals(o.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.code, o.code) && com.squareup.wire.internal.Internal
                    .equals(this.message, o.message) && com.squareup.wire.internal.Internal.equals(this.reqConfig, o.reqConfig);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed; each field
        // multiplies the running value by 37 before adding its hash, and a null field adds 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            result = result * 37 + (this.reqConfig != null ? this.reqConfig.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.code != null) {
            builder.append(", code=").append(this.code);
        }

        if (this.message != null) {
            builder.append(", message=").append(this.message);
        }

        if (this.reqConfig != null) {
            builder.append(", reqConfig=").append(this.reqConfig);
        }

        // replace(0, 2, ...) swaps the leading ", " for the prefix: code 0 and message "ok" print
        // "SlotSdkFlowResponse{code=0, message=ok}", and with nothing set the output is
        // "SlotSdkFlowResponse{}".
        return builder.replace(0, 2, "SlotSdkFlowResponse{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SlotSdkFlowResponse, SlotSdkFlowResponse.Builder> {
        public Long code;
        public String message;
        public ReqConfig reqConfig;

        public Builder() {
        }

        public SlotSdkFlowResponse.Builder code(Long code) {
            this.code = code;
            return this;
        }

        public SlotSdkFlowResponse.Builder message(String message) {
            this.message = message;
            return this;
        }

        public SlotSdkFlowResponse.Builder reqConfig(ReqConfig reqConfig) {
            this.reqConfig = reqConfig;
            return this;
        }

        public SlotSdkFlowResponse build() {
            return new SlotSdkFlowResponse(this.code, this.message, this.reqConfig, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SlotSdkFlowResponse extends ProtoAdapter<SlotSdkFlowResponse> {
        ProtoAdapter_SlotSdkFlowResponse() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, SlotSdkFlowResponse.class);
        }

        /**
         * Must match encode exactly. A varint code uses 1 tag byte plus 1 byte per 7 bits of
         * value, so code 200 costs 1 + 2 = 3, and code 0 still costs 2 because only null is
         * skipped; the nested ReqConfig adds its tag, length and body.
         */
        public int encodedSize(SlotSdkFlowResponse value) {
            return (value.code != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1,
                    value.code) : 0) + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2,
                    value.message) : 0) + (value.reqConfig != null ? ReqConfig.ADAPTER.encodedSizeWithTag(3,
                    value.reqConfig) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SlotSdkFlowResponse value) throws IOException {
            if (value.code != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.code);
            }

            if (value.message != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
            }

            if (value.reqConfig != null) {
                ReqConfig.ADAPTER.encodeWithTag(writer, 3, value.reqConfig);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1, then hands the beginMessage token to endMessage to
         * restore the outer limit; a repeated tag overwrites the previous value, including a
         * second ReqConfig.
         */
        public SlotSdkFlowResponse decode(ProtoReader reader) throws IOException {
            SlotSdkFlowResponse.Builder builder = new SlotSdkFlowResponse.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.code(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.message(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.reqConfig(ReqConfig.ADAPTER.decode(reader));
                        break;
                    default:
                        // The peeked encoding picks the raw adapter that consumes exactly this
                        // unknown field, which is kept and written back on encode.
                        com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public SlotSdkFlowResponse redact(SlotSdkFlowResponse value) {
            SlotSdkFlowResponse.Builder builder = value.newBuilder();
            // The nested config is redacted by its own adapter; code and message are left
            // untouched, and only the unknown bytes are cleared.
            if (builder.reqConfig != null) {
                builder.reqConfig = ReqConfig.ADAPTER.redact(builder.reqConfig);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
