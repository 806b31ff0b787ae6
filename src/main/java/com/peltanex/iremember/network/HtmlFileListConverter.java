/*
 * Turns an HTML file-listing page into a list of file names, and serves Retrofit as both the
 * converter factory and the converter. Retrofit asks responseBodyConverter for a converter and
 * gets this same object back. convert then hands the body to parseFileNames, which reads it as
 * UTF-8, finds the first element with class "files", takes its second child, and gathers the text
 * of the "content" element inside each "js-navigation-item" row.
 */
package com.peltanex.iremember.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class HtmlFileListConverter extends Converter.Factory implements Converter<ResponseBody, List<String>> {


    @Override
    public List<String> convert(ResponseBody value) throws IOException {
        return parseFileNames(value);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same instance is returned for any type and annotations, so every response body of a
        // Retrofit built with this factory is parsed as a file list.
        return this;
    }

    public List<String> parseFileNames(ResponseBody repoBodyHtml) throws IOException {
        List<String> names = new ArrayList<>();
        try {
            // bytes() reads the whole body into memory, and it is decoded as UTF-8 whatever
            // charset the response declares.
            String htmlStr = new String(repoBodyHtml.bytes(), Charset.forName("UTF-8"));
            Document doc = Jsoup.parse(htmlStr);
            Element contentDivElement = doc.getElementsByClass("files").first();
            // If no "files" element exists, first() gives null and the resulting exception is
            // caught, so the result is an empty list.
            Elements fileLinks = contentDivElement.child(1).getElementsByClass("js-navigation-item");
            for (Element link : fileLinks) {
                names.add(link.getElementsByClass("content").first().text());
            }
        } catch (Exception e) {
            // unexpected markup yields the names collected so far
        }

        return names;

    }
}
