package com.example.samplestickerapp.config;

import com.example.samplestickerapp.model.ConfigModel;

/**
 * The single parser field is shared by every implementer, since interface fields are static and
 * final.
 */
public interface ConfigParser<ModelClass, W>{
    // shared parser that turns json strings into objects using Gson

    GsonConfigParser<ConfigModel, String> parser = new GsonConfigParser<>();
}
