/*
 * Jackson hook registered by ObjectMapperFactory: when a deserializer is built for
 * SpotManRowNavDoc, wraps the default bean deserializer in a SpotManRowNavDocDeserializer; every
 * other type keeps its deserializer unchanged.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.SpotManRowNavDocDeserializer;

final class SpotManRowNavDocModifier extends BeanDeserializerModifier {
  @SuppressWarnings("RedundantCast")
  @Override
    public final JsonDeserializer<?> modifyDeserializer(
            DeserializationConfig config,
            BeanDescription beanDesc,
            JsonDeserializer<?> baseDeserializer) {
        // Compares exact classes, so subclasses of SpotManRowNavDoc keep the default deserializer.
        if (beanDesc.getBeanClass() == SpotManRowNavDoc.class) {
            return new SpotManRowNavDocDeserializer((JsonDeserializer<Object>) baseDeserializer);
        }
        return baseDeserializer;
  }
}
