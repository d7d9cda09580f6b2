/*
 * Holds a reply made of a numeric code, a text message and a list of InterceptSplashSlot entries,
 * and turns it into and out of protobuf bytes through the Wire library. Values are set on the
 * Builder, and build() passes them to the constructor. newBuilder() copies them back out, so a
 * changed copy can be made from an existing message. The nested adapter, published as ADAPTER,
 * reads tags 1 to 3 in any order and keeps tags it does not recognise as unknown fields. It writes
 * the known fields in tag order, followed by those unknown bytes.
 */
package com.meizu.advertise.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

public final class InterceptSplashSlotResponse extends Message<InterceptSplashSlotResponse, InterceptSplashSlotResponse.Builder> {
	public static final ProtoAdapter<InterceptSplashSlotResponse> ADAPTER = new ProtoAdapter_InterceptSplashSlotResponse();
	/**
	 * Decoding and build() leave an absent code or message null; neither path substitutes these
	 * defaults.
	 */
	public static final Long DEFAULT_CODE = 0L;
	public static final String DEFAULT_MESSAGE = "";
	private static final long serialVersionUID = 0L;

	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#UINT64"
	)
	public final Long code;

	@WireField(
			tag = 3,
			adapter = "com.meizu.advertise.proto.InterceptSplashSlot#ADAPTER",
			label = WireField.Label.REPEATED
	)
	public final List<InterceptSplashSlot> interceptSplashSlot;

	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String message;

	/**
	 * Starts with no unknown fields, as for a message built by hand rather than decoded.
	 */
	public InterceptSplashSlotResponse(Long code, String message, List<InterceptSplashSlot> interceptSplashSlot) {
		this(code, message, interceptSplashSlot, okio.ByteString.EMPTY);
	}

	/**
	 * The unknown fields go to the Message base so that encode can write them back and equals and
	 * hashCode take them into account.
	 */
	public InterceptSplashSlotResponse(Long code, String message, List<InterceptSplashSlot> interceptSplashSlot, okio.ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.code = code;
		this.message = message;
		this.interceptSplashSlot = com.squareup.wire.internal.Internal.immutableCopyOf("interceptSplashSlot", interceptSplashSlot);
	}

	/**
	 * The list is handed over through Internal.copyOf, so the builder gets its own list, and edits
	 * made before build() do not reach this message.
	 */
	@Override
	public InterceptSplashSlotResponse.Builder newBuilder() {
		InterceptSplashSlotResponse.Builder builder = new InterceptSplashSlotResponse.Builder();
		builder.code = this.code;
		builder.message = this.message;
		builder.interceptSplashSlot = com.squareup.wire.internal.Internal.copyOf("interceptSplashSlot", this.interceptSplashSlot);
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	/**
	 * Unknown fields take part in the comparison. Two replies with the same code, message and
	 * slots, but different unrecognised tags, are therefore not equal. The nullable code and
	 * message are compared null-safely through Internal.equals.
	 */
	@Override
	public boolean equals(Object other) {
		boolean equal = true;
		boolean result;
		if(other == this) {
			result = equal;
		} else if(!(other instanceof InterceptSplashSlotResponse)) {
			result = false;
		} else {
			InterceptSplashSlotResponse response = (InterceptSplashSlotResponse)other;
			if(this.unknownFields().equals(response.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.code, response.code) && com.squareup.wire.internal.Internal.equals(this.message, response.message) && this.interceptSplashSlot.equals(response.interceptSplashSlot)) {
				result = equal;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * The result is cached in the base class's hashCode field, with 0 meaning "not yet computed".
	 * A message whose hash really works out to 0 is recomputed on every call. Each field folds in
	 * with a factor of 37, and a null field counts as 0.
	 */
	@Override
	public int hashCode() {
		int result = this.hashCode;
		if(result == 0) {
			result = this.unknownFields().hashCode();
			result = result * 37 + (this.code != null ? this.code.hashCode() : 0);
			result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
			result = result * 37 + this.interceptSplashSlot.hashCode();
			this.hashCode = result;
		}

		return result;
	}

	/**
	 * Every present field is appended with a leading ", ", and the first two characters are then
	 * swapped for the class name. For example, code=5 alone gives ", code=5", which becomes
	 * "InterceptSplashSlotResponse{code=5}". With nothing present, the empty buffer becomes
	 * "InterceptSplashSlotResponse{}".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if(this.code != null) {
			builder.append(", code=").append(this.code);
		}

		if(this.message != null) {
			builder.append(", message=").append(this.message);
		}

		if(!this.interceptSplashSlot.isEmpty()) {
			builder.append(", interceptSplashSlot=").append(this.interceptSplashSlot);
		}

		return builder.replace(0, 2, "InterceptSplashSlotResponse{").append('}').toString();
	}

	private static final class ProtoAdapter_InterceptSplashSlotResponse extends ProtoAdapter<InterceptSplashSlotResponse> {
		ProtoAdapter_InterceptSplashSlotResponse() {
			super(FieldEncoding.LENGTH_DELIMITED, InterceptSplashSlotResponse.class);
		}

		/**
		 * Fields may arrive in any order and may repeat. For scalar tags the last value wins,
		 * while each tag-3 record adds one more slot to the list.
		 */
		@Override
		public InterceptSplashSlotResponse decode(ProtoReader reader) throws IOException {
			InterceptSplashSlotResponse.Builder builder = new InterceptSplashSlotResponse.Builder();
			long token = reader.beginMessage();

			while(true) {
				int tag = reader.nextTag();
				// nextTag returns -1 once the bytes of this message are used up. endMessage must
				// be called with the token from beginMessage before the result is built.
				if(tag == -1) {
					reader.endMessage(token);
					return builder.build();
				}

				switch(tag) {
					case 1:
						builder.code(ProtoAdapter.UINT64.decode(reader));
						break;
					case 2:
						builder.message(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.interceptSplashSlot.add(InterceptSplashSlot.ADAPTER.decode(reader));
						break;
					default:
						// keep fields this version does not know
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						// The raw value is stored together with its tag and wire encoding, so
						// re-encoding writes the field back unchanged after the known ones.
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		/**
		 * Null scalars are skipped, so they are absent on the wire. Unknown bytes always come
		 * last, which means a decoded field of unknown tag moves behind the known fields when
		 * re-encoded.
		 */
		@Override
		public void encode(ProtoWriter writer, InterceptSplashSlotResponse response) throws IOException {
			if(response.code != null) {
				ProtoAdapter.UINT64.encodeWithTag(writer, 1, response.code);
			}

			if(response.message != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 2, response.message);
			}

			// Each list element is written as its own tag-3 record, so an empty list writes
			// nothing.
			InterceptSplashSlot.ADAPTER.asRepeated().encodeWithTag(writer, 3, response.interceptSplashSlot);
			writer.writeBytes(response.unknownFields());
		}

		/**
		 * Adds up the same parts that encode writes (each non-null scalar, the repeated list and
		 * the unknown bytes), so the total must stay in step with encode when fields change.
		 */
		@Override
		public int encodedSize(InterceptSplashSlotResponse response) {
			int codeSize;
			if(response.code != null) {
				codeSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, response.code);
			} else {
				codeSize = 0;
			}

			int messageSize;
			if(response.message != null) {
				messageSize = ProtoAdapter.STRING.encodedSizeWithTag(2, response.message);
			} else {
				messageSize = 0;
			}

			return InterceptSplashSlot.ADAPTER.asRepeated().encodedSizeWithTag(3, response.interceptSplashSlot) + (codeSize + messageSize) + response.unknownFields().size();
		}

		/**
		 * Each slot is redacted with its own adapter, and unknown fields are dropped. The code and
		 * message are carried over as they are.
		 */
		@Override
		public InterceptSplashSlotResponse redact(InterceptSplashSlotResponse response) {
			InterceptSplashSlotResponse.Builder builder = response.newBuilder();
			com.squareup.wire.internal.Internal.redactElements(builder.interceptSplashSlot, InterceptSplashSlot.ADAPTER);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<InterceptSplashSlotResponse, InterceptSplashSlotResponse.Builder> {
		public Long code;
		/**
		 * Starts as an empty mutable list so that decode can append one slot per tag-3 record.
		 */
		public List<InterceptSplashSlot> interceptSplashSlot = com.squareup.wire.internal.Internal.newMutableList();
		public String message;

		public Builder() {
		}

		@Override
		public InterceptSplashSlotResponse build() {
			return new InterceptSplashSlotResponse(this.code, this.message, this.interceptSplashSlot, this.buildUnknownFields());
		}

		public InterceptSplashSlotResponse.Builder code(Long code) {
			this.code = code;
			return this;
		}

		public InterceptSplashSlotResponse.Builder interceptSplashSlot(List<InterceptSplashSlot> interceptSplashSlot) {
			// Null elements are rejected here. The caller's list itself is then stored, not a
			// copy, so the caller's changes made before build() show up in the result.
			com.squareup.wire.internal.Internal.checkElementsNotNull(interceptSplashSlot);
			this.interceptSplashSlot = interceptSplashSlot;
			return this;
		}

		public InterceptSplashSlotResponse.Builder message(String message) {
			this.message = message;
			return this;
		}
	}
}
