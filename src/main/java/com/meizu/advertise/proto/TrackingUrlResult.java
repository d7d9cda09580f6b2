/*
 * Defines an immutable Wire protobuf message holding an optional string (tag 1) and an optional
 * unsigned 32-bit number (tag 2), with a Builder and a ProtoAdapter. decode reads tags into a
 * Builder and calls build(). encode and encodedSize handle the non-null fields in tag order,
 * followed by any preserved unknown-field bytes.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

public final class TrackingUrlResult extends com.squareup.wire.Message<TrackingUrlResult, TrackingUrlResult.Builder> {
    /**
     * Neither default is applied anywhere in this class; an unset field stays null and is left out
     * of the encoding.
     */
    public static final String DEFAULT_TRACKING_URL = "";
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<TrackingUrlResult> ADAPTER = new ProtoAdapter_TrackingUrlResult();
    public static final Integer DEFAULT_STATUS_CODE = 0;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String tracking_url;

    /**
     * Declared UINT32 but held in a Java Integer, so wire values above 2147483647 arrive as
     * negative ints. For example, 4294967295 decodes as -1 and encodes back to the same wire
     * value.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer status_code;

    public TrackingUrlResult(String tracking_url, Integer status_code) {
        this(tracking_url, status_code, okio.ByteString.EMPTY);
    }

    /**
     * Stores both values as given; null means the field is absent.
     */
    public TrackingUrlResult(String tracking_url, Integer status_code, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tracking_url = tracking_url;
        this.status_code = status_code;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.tracking_url = this.tracking_url;
        builder.status_code = this.status_code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TrackingUrlResult)) {
            return false;
        }
        TrackingUrlResult o = (TrackingUrlResult) other;
        // Equal only when the unknown-field bytes and both fields match, using null-safe
        // comparisons.
        return !unknownFields().equals(o.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.tracking_url, o.tracking_url) || !com.squareup.wire.internal.Internal.equals(this.status_code, o.status_code) ? false : true;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Computes (unknownFields hash * 37 + url hash) * 37 + status hash, with nulls counting 0,
        // and caches it. A computed 0 can't be told apart from not computed, so it is recalculated
        // on each call.
        result = unknownFields().hashCode() * 37;
        result = (this.tracking_url != null ? this.tracking_url.hashCode() : 0) + result;
        result *= 37;
        result += this.status_code != null ? this.status_code.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.tracking_url != null) {
            builder.append(", tracking_url=").append(this.tracking_url);
        }
        if (this.status_code != null) {
            builder.append(", status_code=").append(this.status_code);
        }
        // Replaces the first field's leading ", "; with both fields null, the result is
        // TrackingUrlResult{}.
        return builder.replace(0, 2, "TrackingUrlResult{").append('}').toString();
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<TrackingUrlResult, Builder> {
        public String tracking_url;
        public Integer status_code;

        public Builder tracking_url(String tracking_url) {
            this.tracking_url = tracking_url;
            return this;
        }

        public Builder status_code(Integer status_code) {
            this.status_code = status_code;
            return this;
        }

        /**
         * Fields never set stay null; unknown fields collected by the builder are attached.
         */
        public TrackingUrlResult build() {
            return new TrackingUrlResult(this.tracking_url, this.status_code, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TrackingUrlResult extends ProtoAdapter<TrackingUrlResult> {
        ProtoAdapter_TrackingUrlResult() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, TrackingUrlResult.class);
        }

        /**
         * Uses the same null checks, tags and adapters as encode, plus the raw unknown-field
         * length, so the two must be changed together.
         */
        public int encodedSize(TrackingUrlResult value) {
            return ((value.tracking_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tracking_url) : 0) + (value.status_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.status_code) : 0)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TrackingUrlResult value) throws IOException {
            if (value.tracking_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tracking_url);
            }
            if (value.status_code != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.status_code);
            }
            writer.writeBytes(value.unknownFields());
        }

        public TrackingUrlResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag() returns -1 at the end of this message; a repeated tag overwrites the
                // earlier value.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.tracking_url(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.status_code(ProtoAdapter.UINT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are kept as unknown fields with their original
                            // encoding, so encode writes them back out.
                            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Returns a message without unknown fields; both declared fields are kept.
         */
        public TrackingUrlResult redact(TrackingUrlResult value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
