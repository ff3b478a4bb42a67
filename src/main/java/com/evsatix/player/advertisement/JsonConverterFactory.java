/*
 * Retrofit converter factory that turns a response body into an object of the declared type. The
 * body is read as a string, passed through ResponseTransformer.transform and parsed by fastjson.
 * An empty body, or any exception during reading or parsing, yields null rather than an error. The
 * body is closed in every case.
 */
package com.evsatix.player.advertisement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.utils.ResponseTransformer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Json数据解析
 */
public class JsonConverterFactory extends Converter.Factory {

  public static JsonConverterFactory create() {
    return new JsonConverterFactory();
  }

  private JsonConverterFactory() {

  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
      Retrofit retrofit) {

    return new Converter<ResponseBody, Object>() {
      @Override public Object convert(ResponseBody value) throws IOException {
        return parseBody(value);
      }

      public Object parseBody(ResponseBody body) throws IOException {
        try {

          String responseBodyString = body.string();
          if (TextUtils.isEmpty(responseBodyString)) {
            return null;
          }
          return JSON.parseObject(ResponseTransformer.transform(responseBodyString), type);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          body.close();
        }

        return null;
      }
    };
  }
}
