/*
 * Lazily creates and hands out one shared Jackson ObjectMapper, configured once. Parsing is
 * lenient: unknown properties are ignored, and unquoted field names, comments and single quotes
 * are accepted. Dates are written as text rather than timestamps, nulls are left out, and names
 * become snake_case while keeping a leading underscore. SpotManRowNavDoc gets a wrapped
 * deserializer. getObjectMapper is the only public entry point; under the class lock it first
 * creates the factory instance, then builds the mapper through configure.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

/**
 * Singleton allowing access to a single Object Mapper for the application.
 * Provides access to a single ObjectMapper instance, configures it with app-specific settings.
 */
@SuppressWarnings("unused")
public class ObjectMapperFactory {

  /**
   * Both fields are read and written under the class lock; objectMapper stays null until the first
   * getObjectMapper call.
   */
  private static ObjectMapperFactory instance = null;
  private static ObjectMapper objectMapper = null;

  private ObjectMapperFactory() {}

  private static ObjectMapperFactory getInstance() {
    synchronized (ObjectMapperFactory.class) {
      if (instance == null) {
        instance = new ObjectMapperFactory();
      }
      return instance;
    }
  }

  /**
   * Every call takes the class lock, so concurrent first calls build only one mapper, and later
   * calls get the same cached instance.
   */
  public static ObjectMapper getObjectMapper() {
    synchronized (ObjectMapperFactory.class) {
      //noinspection ConstantConditions
      if (instance == null) {
        getInstance();
      }
      if (objectMapper == null) {
        objectMapper = instance.configure();
      }
      return objectMapper;
    }
  }

  /**
   * Stores the new mapper in the static field as it goes, then returns it; only called from
   * getObjectMapper while the class lock is held.
   */
  private ObjectMapper configure() {
    synchronized (this) {
      objectMapper = new ObjectMapper();
      objectMapper.registerModule(new KotlinModule());
      objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
      objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
      objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
      objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
      objectMapper.getSerializationConfig()
              .withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));

      // Leaves null-valued properties out of the JSON that is written.
      objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      objectMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());

      VisibilityChecker vc = objectMapper.getSerializationConfig().getDefaultVisibilityChecker();
      vc.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
      vc.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
      objectMapper.setVisibilityChecker(vc);

      SimpleModule module = new SimpleModule();
      // Registers the hook that swaps in SpotManRowNavDocDeserializer when Jackson builds a
      // deserializer for SpotManRowNavDoc.
      module.setDeserializerModifier(new SpotManRowNavDocModifier());
      objectMapper.registerModule(module);

      return objectMapper;
    }
  }

  /**
   * Converts camelCase names to lower case with underscores, then restores a leading underscore
   * that the base translation drops; for example, _docId becomes doc_id in the base step and
   * _doc_id here.
   */
  static class PrireRoJsonNamingStrategy extends PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy {

    /**
     * A naming strategy to fix underscore prefixed fields. Jackson default strategy strips leading `_` from names. This strategy puts them back.
     */

    private static final long serialVersionUID = -1588956539856794316L;

    @Override
    public String translate(String input) {
      String translated = super.translate(input);
      // Reads the first character of the untranslated input, so the name must be non-empty or
      // charAt(0) throws.
      if (input.charAt(0) == '_') {
        return '_' + translated;
      } else {
        return translated;
      }
    }
  }

}
