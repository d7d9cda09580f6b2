/*
 * Defines an immutable Wire protobuf message pairing an optional TrackType enum (tag 1) with a
 * repeated list of strings (tag 2), plus its Builder and ProtoAdapter. decode fills a Builder,
 * appending one string per tag-2 record, and build() turns it into the message, while newBuilder
 * goes the other way for editing. Unknown tags, and enum numbers with no TrackType constant, are
 * stored as unknown-field bytes that encode writes out again.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class TrackInfo extends com.squareup.wire.Message<TrackInfo, TrackInfo.Builder> {
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<TrackInfo> ADAPTER = new ProtoAdapter_TrackInfo();
    public static final TrackType DEFAULT_TRACK_TYPE = TrackType.EXPOSURE;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> track_urls;

    @WireField(tag = 1, adapter = "com.meizu.advertise.proto.TrackType#ADAPTER")
    public final TrackType track_type;

    public TrackInfo(TrackType track_type, List<String> track_urls) {
        this(track_type, track_urls, okio.ByteString.EMPTY);
    }

    public TrackInfo(TrackType track_type, List<String> track_urls, okio.ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.track_type = track_type;
        // equals, hashCode and toString dereference track_urls with no null check, so the field
        // must never be null.
        this.track_urls = com.squareup.wire.internal.Internal.immutableCopyOf("track_urls", track_urls);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.track_type = this.track_type;
        builder.track_urls = com.squareup.wire.internal.Internal.copyOf("track_urls", this.track_urls);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TrackInfo)) {
            return false;
        }
        TrackInfo o = (TrackInfo) other;
        // Lists compare with List.equals, so the same URLs in a different order are not equal.
        return !unknownFields().equals(o.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.track_type, o.track_type) || !this.track_urls.equals(o.track_urls) ? false : true;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        // The result is unknownFields' hash * 37^2 + track_type's hash * 37 + the list's hash,
        // where a null type counts as 0.
        result = (((this.track_type != null ? this.track_type.hashCode() : 0) + (result * 37)) * 37) + this.track_urls.hashCode();
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.track_type != null) {
            builder.append(", track_type=").append(this.track_type);
        }
        // An empty list is left out just like a null track_type; with neither set, the output is
        // TrackInfo{}.
        if (!this.track_urls.isEmpty()) {
            builder.append(", track_urls=").append(this.track_urls);
        }
        return builder.replace(0, 2, "TrackInfo{").append('}').toString();
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<TrackInfo, Builder> {
        public List<String> track_urls;
        public TrackType track_type;

        /**
         * Starts with an empty mutable list because decode appends each tag-2 string straight into
         * track_urls.
         */
        public Builder() {
            this.track_urls = com.squareup.wire.internal.Internal.newMutableList();
        }

        public Builder track_type(TrackType track_type) {
            this.track_type = track_type;
            return this;
        }

        /**
         * Checks that no element is null, then keeps the caller's list itself, so changes the
         * caller makes before build() still show up.
         */
        public Builder track_urls(List<String> track_urls) {
            com.squareup.wire.internal.Internal.checkElementsNotNull(track_urls);
            this.track_urls = track_urls;
            return this;
        }

        public TrackInfo build() {
            return new TrackInfo(this.track_type, this.track_urls, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TrackInfo extends ProtoAdapter<TrackInfo> {
        ProtoAdapter_TrackInfo() {
            super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, TrackInfo.class);
        }

        /**
         * The repeated adapter sizes each element as its own tag-2 field, and an empty list adds 0
         * bytes. This must match what encode writes.
         */
        public int encodedSize(TrackInfo value) {
            return ((value.track_type != null ? TrackType.ADAPTER.encodedSizeWithTag(1, value.track_type) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.track_urls)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TrackInfo value) throws IOException {
            if (value.track_type != null) {
                TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type);
            }
            // Written unconditionally, since an empty list produces no bytes. For example, ["a",
            // "b"] becomes two separate tag-2 records, which decode back in the same order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.track_urls);
            writer.writeBytes(value.unknownFields());
        }

        public TrackInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.track_type(TrackType.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An unrecognised TrackType number is kept as a VARINT unknown
                                // field, leaving track_type null but keeping the number for
                                // encode.
                                builder.addUnknownField(tag, com.squareup.wire.FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            // Each tag-2 record adds one element, so URLs accumulate in wire order
                            // instead of replacing each other.
                            builder.track_urls.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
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
         * Keeps track_type and the URL list and drops only the unknown fields.
         */
        public TrackInfo redact(TrackInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

}
