package com.talbefen.meglive;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.talbefen.meglive.entity.MegliveResponse;

/**
 * Jackson reader and writer for the FaceID verify reply. Both stay null until instantiateMapper
 * runs; keys the model does not name are skipped.
 */
public class Converter {
    public static ObjectReader reader;
    public static ObjectWriter writer;

    public static void instantiateMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        reader = mapper.readerFor(MegliveResponse.class);
        writer = mapper.writerFor(MegliveResponse.class);
    }
}
