/*
 * Wraps one repeated string field, app_list at tag 1, as an immutable Wire message. ADAPTER
 * decodes by appending each tag-1 string to a Builder and then calling build. It encodes the list
 * followed by any unknown fields kept from decoding.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class User extends com.squareup.wire.Message<User, User.Builder> {
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> app_list;

  public User(List<String> app_list) {
    this(app_list, okio.ByteString.EMPTY);
  }

  public User(List<String> app_list, okio.ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutable copy makes app_list fixed after construction, which lets equals, hashCode
    // and toString use it without a null check.
    this.app_list = com.squareup.wire.internal.Internal.immutableCopyOf("app_list", app_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_list = com.squareup.wire.internal.Internal.copyOf("app_list", app_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    return unknownFields().equals(o.unknownFields())
        && app_list.equals(o.app_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached like the other messages, with 0 meaning not yet computed. For an empty list the
      // List contract gives a hash of 1, so the result is u*37+1, where u is the unknown-fields
      // hash.
      result = result * 37 + app_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!app_list.isEmpty()) builder.append(", app_list=").append(app_list);
    // An empty list prints nothing and yields "User{}"; a list of "a" yields "User{app_list=[a]}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  private static final class ProtoAdapter_User extends ProtoAdapter<User> {
    ProtoAdapter_User() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      // Must match encode. Each element costs a one-byte key, a length varint and its bytes, so
      // the list "ab", "c" sizes to 4+3 = 7, plus any unknown fields.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.app_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.app_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
        switch (tag) {
          // Each tag-1 occurrence appends, which keeps wire order and duplicates.
          case 1: builder.app_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            com.squareup.wire.FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public User redact(User value) {
      // Drops only unknown fields; app_list is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<User, Builder> {
    public List<String> app_list;

    public Builder() {
      app_list = com.squareup.wire.internal.Internal.newMutableList();
    }

    public Builder app_list(List<String> app_list) {
      // Null elements are rejected here. The list reference is kept and copied only when build
      // calls the constructor.
      com.squareup.wire.internal.Internal.checkElementsNotNull(app_list);
      this.app_list = app_list;
      return this;
    }

    @Override
    public User build() {
      return new User(app_list, super.buildUnknownFields());
    }
  }
}
