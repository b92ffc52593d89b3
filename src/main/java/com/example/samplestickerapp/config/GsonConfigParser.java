package com.example.samplestickerapp.config;

import com.google.gson.GsonBuilder;

public class GsonConfigParser<T , W>{

    // returns null when the json cannot be parsed
    public T parse(String json, Class<T> clazz){
        try{
            // Any exception during parsing is swallowed and turned into a null result.
            return new GsonBuilder().create().fromJson(json, clazz);
        } catch (Exception e){
            return null;
        }
    }
}
