/*
 * Parses JSON into result objects with Jackson and builds JSON request bodies. Each instance holds
 * either a Class or a TypeReference, depending on which create factory was used. parse prefers the
 * TypeReference and reads one value from the stream, wraps Jackson and I/O failures in
 * RpcException, and closes the parser whenever it was created. Both payload methods write an
 * object with a single params field holding the given value, through the shared JsonFactory.
 */
package com.evrarel.emf.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.io.SegmentedStringWriter;
import org.codehaus.jackson.type.TypeReference;

public final class JacksonSerializer<R> implements Serializer<R> {

    /**
     * This one factory is used for both parsing and generating, and its buffer recycler also backs
     * the payload writer.
     */
    private static final JsonFactory factory = JsonHelper.jsonFactory;

    /**
     * Each private constructor sets one of these fields and sets the other to null.
     */
    private final Class<R> resultClass;
    private final TypeReference<R> resultType;

    private JacksonSerializer(Class<R> resultClass) {
        this.resultType = null;
        this.resultClass = resultClass;
    }

    private JacksonSerializer(TypeReference<R> resultType) {
        this.resultType = resultType;
        this.resultClass = null;
    }

    public static <R> JacksonSerializer<R> create(Class<R> resultClass) {
        return new JacksonSerializer<R>(resultClass);
    }

    public static <R> JacksonSerializer<R> create(TypeReference<R> resultType) {
        return new JacksonSerializer<R>(resultType);
    }

    @Override
    public R parse(InputStream in) throws RpcException {
        R retVal = null;
        JsonParser parser = null;
        try {
            parser = factory.createJsonParser(in);
            if (resultType != null) {
                retVal = parser.readValueAs(resultType);
            } else if (resultClass != null) {
                retVal = parser.readValueAs(resultClass);
            } else {
                // Reached when a factory was given null, which leaves both type fields null.
                throw new RpcException("Payload contains result but no type is specified");
            }
        } catch (JsonProcessingException e) {
            throw new RpcException(e);
        } catch (IOException e) {
            throw new RpcException(e);
        } finally {
            // parser stays null if createJsonParser failed, and then there is nothing to close.
            if (parser != null) {
                try {
                    parser.close();
                } catch (IOException e) {
                    // don't care.
                }
            }
        }
        return retVal;
    }
    
    /**
     * Writes {"params": value} into a string, so an empty list gives {"params":[]}. Closing the
     * generator flushes it before getAndClear reads the text, and an I/O error becomes unchecked.
     */
    private static String constructPayload(Object params) {
        SegmentedStringWriter sw = new SegmentedStringWriter(factory._getBufferRecycler());
        try {
            JsonGenerator generator = factory.createJsonGenerator(sw);
            generator.writeStartObject();
            generator.writeObjectField("params", params);
            generator.writeEndObject();
            generator.close();
            return sw.getAndClear();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Named and unnamed parameters are serialized the same way.
     */
    @Override
    public String constructPayloadFromNamedParams(Object params) {
        return constructPayload(params);
    }

    @Override
    public String constructPayloadFromUnnamedParams(List<?> params) {
        return constructPayload(params);
    }
    
}
