/*
 * Holds one JsonFactory for the whole package to share; the class cannot be instantiated.
 */
package com.evrarel.emf.net;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.MappingJsonFactory;

/**
 * The shared JSON factory. It carries an ObjectMapper as its codec, which readValueAs and
 * writeObjectField need.
 */
public final class JsonHelper {

    public static final JsonFactory jsonFactory = new MappingJsonFactory();

    private JsonHelper() {
    }

}
