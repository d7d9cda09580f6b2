/*
 * Wraps one nested CommonPara message under tag 1 as an immutable Wire protobuf request. The
 * ADAPTER handles sizing, encoding, decoding and redaction. Sizing and encoding hand the nested
 * message to CommonPara.ADAPTER, then append the unknown fields kept from decoding. decode
 * collects into a Builder until the end of the message. redact runs the nested message through
 * CommonPara's own redaction. Instances are changed only by copying into a Builder with newBuilder
 * and building again.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class AppConfigReq extends Message<AppConfigReq, AppConfigReq.Builder> {
    public static final ProtoAdapter<AppConfigReq> ADAPTER = new ProtoAdapter<AppConfigReq>(FieldEncoding.LENGTH_DELIMITED, AppConfigReq.class) {
        public int encodedSize(AppConfigReq req) {
            int commonInfoSize;
            // The size from CommonPara.ADAPTER includes the tag and the nested message's length
            // prefix. A null common_info adds nothing, matching encode, which then writes only
            // unknown fields.
            if (req.common_info != null) {
                commonInfoSize = CommonPara.ADAPTER.encodedSizeWithTag(1, req.common_info);
            } else {
                commonInfoSize = 0;
            }
            return commonInfoSize + req.unknownFields().size();
        }

        // Writing order mirrors encodedSize: the nested message under tag 1 if present, then the
        // raw unknown bytes.
        public void encode(ProtoWriter writer, AppConfigReq req) throws IOException {
            if (req.common_info != null)
                CommonPara.ADAPTER.encodeWithTag(writer, 1, req.common_info);
            writer.writeBytes(req.unknownFields());
        }

        public AppConfigReq decode(ProtoReader reader) throws IOException {
            AppConfigReq.Builder builder = new AppConfigReq.Builder();
            // The token ties this message's bounds to endMessage. nextTag returns -1 once the
            // bytes of this request are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Unknown tags are read raw and kept. Tag 1 is decoded as a whole CommonPara,
                    // and a second tag 1 replaces the first rather than merging with it.
                    if (tag != 1) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.common_info(CommonPara.ADAPTER.decode(reader));
                    }
                    continue;
                }
                reader.endMessage(token);
                return builder.build();
            }
        }

        // Redaction reaches into the nested message using CommonPara's rules before this message's
        // unknown fields are dropped. A null common_info is left null.
        public AppConfigReq redact(AppConfigReq req) {
            AppConfigReq.Builder builder = req.newBuilder();
            if (builder.common_info != null)
                builder.common_info = CommonPara.ADAPTER.redact(builder.common_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.CommonPara#ADAPTER")
    public final CommonPara common_info;

    public AppConfigReq(CommonPara common_info) {
        this(common_info, okio.ByteString.EMPTY);
    }

    /**
     * common_info may be null, meaning the field is absent on the wire.
     */
    public AppConfigReq(CommonPara common_info, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.common_info = common_info;
    }

    /**
     * Copies the reference to the nested message and the unknown bytes into a new builder.
     */
    public AppConfigReq.Builder newBuilder() {
        AppConfigReq.Builder builder = new AppConfigReq.Builder();
        builder.common_info = this.common_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean bool = true;
        if (other == this)
            return true;
        if (!(other instanceof AppConfigReq))
            return false;
        AppConfigReq req = (AppConfigReq) other;
        // Unknown bytes and the nested message must both match. The nested comparison uses
        // CommonPara's own equals.
        if (!unknownFields().equals(req.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.common_info, req.common_info))
            bool = false;
        return bool;
    }

    public int hashCode() {
        // Cached in the inherited hashCode field and recomputed while it is 0. The value is
        // unknownHash * 37 plus the hash of common_info, or 0 when that is null.
        int result = this.hashCode;
        if (result == 0) {
            int unknownHash = unknownFields().hashCode();
            CommonPara commonPara = this.common_info;
            result = 0;
            if (commonPara != null)
                result = commonPara.hashCode();
            result = unknownHash * 37 + result;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.common_info != null)
            stringBuilder.append(", common_info=").append(this.common_info);
        // With common_info null the builder is empty, replace clamps its end, and the text is
        // "AppConfigReq{}".
        return stringBuilder.replace(0, 2, "AppConfigReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AppConfigReq, Builder> {
        public CommonPara common_info;

        /**
         * Hands the unknown fields collected in the builder to the new request.
         */
        public AppConfigReq build() {
            return new AppConfigReq(this.common_info, super.buildUnknownFields());
        }

        public Builder common_info(CommonPara common_info) {
            this.common_info = common_info;
            return this;
        }
    }
}
