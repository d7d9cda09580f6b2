package com.meizu.advertise.proto;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;
import java.util.List;

/**
 * Message with an optional track_type (tag 1) and a repeated list of URLs (tag 2). equals,
 * hashCode and toString use track_urls with no null check, so it must be non-null after
 * construction.
 */
public final class TrackInfo extends com.squareup.wire.c<TrackInfo, TrackInfo.Builder> {
    private static final long serialVersionUID = 0;
    public static final f<TrackInfo> ADAPTER = new ProtoAdapter_TrackInfo();
    /**
     * Build and decode do not apply this default, so a missing track_type stays null.
     */
    public static final TrackType DEFAULT_TRACK_TYPE = TrackType.EXPOSURE;

    @l(a = 2, c = "com.squareup.wire.ProtoAdapter#STRING", d = l.a_2.REPEATED)
    public final List<String> track_urls;

    @l(a = 1, c = "com.meizu.advertise.proto.TrackType#ADAPTER")
    public final TrackType track_type;

    public TrackInfo(TrackType track_type, List<String> track_urls) {
        this(track_type, track_urls, b.f.b_4);
    }

    public TrackInfo(TrackType track_type, List<String> track_urls, b.f unknownFields) {
        super(ADAPTER, unknownFields);
        this.track_type = track_type;
        this.track_urls = com.squareup.wire.a.b_2.b("track_urls", track_urls);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.track_type = this.track_type;
        builder.track_urls = com.squareup.wire.a.b_2.a("track_urls", this.track_urls);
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
        // List equality depends on order: the same URLs in a different order make two messages
        // unequal.
        return !unknownFields().equals(o.unknownFields()) || !com.squareup.wire.a.b_2.a(this.track_type, o.track_type) || !this.track_urls.equals(o.track_urls) ? false : true;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        // Example: unknown hash 0, track_type null and an empty list (list hash 1) give (0 * 37 +
        // 0) * 37 + 1 = 1.
        result = (((this.track_type != null ? this.track_type.hashCode() : 0) + (result * 37)) * 37) + this.track_urls.hashCode();
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.track_type != null) {
            builder.append(", track_type=").append(this.track_type);
        }
        // An empty list is left out, so a message with nothing set prints "TrackInfo{}".
        if (!this.track_urls.isEmpty()) {
            builder.append(", track_urls=").append(this.track_urls);
        }
        return builder.replace(0, 2, "TrackInfo{").append('}').toString();
    }


    public static final class Builder extends com.squareup.wire.c.a_2<TrackInfo, Builder> {
        public List<String> track_urls;
        public TrackType track_type;

        public Builder() {
            // The builder starts with a list so decode can append to track_urls directly.
            this.track_urls = com.squareup.wire.a.b_2.a();
        }

        public Builder track_type(TrackType track_type) {
            this.track_type = track_type;
            return this;
        }

        public Builder track_urls(List<String> track_urls) {
            com.squareup.wire.a.b_2.a(track_urls);
            this.track_urls = track_urls;
            return this;
        }

        public TrackInfo build() {
            return new TrackInfo(this.track_type, this.track_urls, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TrackInfo extends f<TrackInfo> {
        ProtoAdapter_TrackInfo() {
            super(com.squareup.wire.b_2.LENGTH_DELIMITED, TrackInfo.class);
        }

        public int encodedSize(TrackInfo value) {
            // Strings are never packed, so each URL costs its own tag and length prefix. An empty
            // list adds 0.
            return ((value.track_type != null ? TrackType.ADAPTER.encodedSizeWithTag(1, value.track_type) : 0) + f.STRING.asRepeated().encodedSizeWithTag(2, value.track_urls)) + value.unknownFields().g();
        }

        public void encode(h writer, TrackInfo value) throws IOException {
            if (value.track_type != null) {
                TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type);
            }
            // This runs even when the list is empty, in which case nothing is written.
            f.STRING.asRepeated().encodeWithTag(writer, 2, value.track_urls);
            writer.a(value.unknownFields());
        }

        public TrackInfo decode(g reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.a();
            while (true) {
                int tag = reader.b();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.track_type(TrackType.ADAPTER.decode(reader));
                                break;
                            } catch (f.a_2 e) {
                                // A TrackType number the adapter rejects is kept as unknown varint
                                // field 1 instead of being lost.
                                builder.addUnknownField(tag, com.squareup.wire.b_2.VARINT, (long) e.a);
                                break;
                            }
                        case 2:
                            // Each tag-2 entry appends, so URLs keep their wire order and
                            // duplicates are kept.
                            builder.track_urls.add(f.STRING.decode(reader));
                            break;
                        default:
                            com.squareup.wire.b_2 fieldEncoding = reader.c();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                            break;
                    }
                } else {
                    reader.a(token);
                    return builder.build();
                }
            }

        }

        public TrackInfo redact(TrackInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

}
