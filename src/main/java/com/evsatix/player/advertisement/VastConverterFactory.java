/*
 * Parses a VAST XML response into an InStream for Retrofit. The body is read as text and parsed
 * with Jsoup; the result is null if there is no VAST element or it has no children. Ad-level
 * fields (Ad id, AdSystem, AdTitle, Error, Impression) come from searches of the whole document.
 * The first child of the first Creatives block becomes the linear stream through parseStream, and
 * children of the first CompanionAds in that block go through parseCompanion. Tracking events are
 * mapped by their event attribute in both parsers. The body is closed whether parsing succeeds or
 * throws.
 */
package com.evsatix.player.advertisement;

import android.text.TextUtils;

import com.evsatix.player.advertisement.bean.protocol2.Companion;
import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.advertisement.bean.protocol2.MediaFile;
import com.evsatix.player.advertisement.bean.protocol2.Stream;
import com.evsatix.player.advertisement.bean.protocol2.StreamTrackingEvent;
import com.evsatix.player.advertisement.bean.protocol2.VideoClick;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Vast数据解析
 */
public class VastConverterFactory extends Converter.Factory {

  public static VastConverterFactory create() {
    return new VastConverterFactory();
  }

  private VastConverterFactory() {

  }

  /**
   * The declared type is not consulted: every body is parsed as VAST into an InStream.
   */
  @Override
  public Converter<ResponseBody, InStream> responseBodyConverter(final Type type,
      Annotation[] annotations, Retrofit retrofit) {

    return new Converter<ResponseBody, InStream>() {
      @Override public InStream convert(ResponseBody value) throws IOException {
        return parseBody(value);
      }

      public InStream parseBody(ResponseBody body) throws IOException {

        // inStream stays null on the early-return paths; only a document with a non-empty VAST
        // element gets an object.
        InStream inStream = null;
        // There is no catch here, so I/O errors and a NumberFormatException from width or height
        // parsing propagate to Retrofit, while finally still closes the body.
        try {

          String responseBodyString = body.string();
          if (TextUtils.isEmpty(responseBodyString)) {
            return null;
          }

          // Jsoup's default parser is lenient and HTML-oriented, so malformed markup still yields
          // a document instead of an exception.
          Document document = Jsoup.parse(responseBodyString);
          Elements vast = document.getElementsByTag("VAST");
          if (vast == null || vast.isEmpty()) {
            return null;
          }

          Elements vastChild = vast.get(0).children();
          // A VAST element with no child elements also yields null, not an empty InStream.
          if (vastChild == null || vastChild.isEmpty()) {
            return null;
          }
          inStream = new InStream();
          // These document-wide searches keep the first match in document order, so with several
          // Ad elements only the first occurrence of each field is used.
          Elements adElement = document.getElementsByTag("Ad");
          if (adElement != null) {
            Element ad = adElement.first();
            if (ad != null) {
              // A missing id attribute gives an empty string from attr, not null.
              String id = ad.attr("id");
              inStream.setId(id);
            }
          }
          Elements adSystemElements = document.getElementsByTag("AdSystem");
          if (adSystemElements != null) {
            Element adSystemElement = adSystemElements.first();
            if (adSystemElement != null) {
              inStream.setAdSystem(adSystemElement.text());
            }
          }

          Elements adTitleElements = document.getElementsByTag("AdTitle");
          if (adTitleElements != null) {
            Element adTitleElement = adTitleElements.first();
            if (adTitleElement != null) {
              inStream.setAdTitle(adTitleElement.text());
            }
          }

          Elements errorElements = document.getElementsByTag("Error");
          if (errorElements != null) {
            Element errorElement = errorElements.first();
            if (errorElement != null) {
              inStream.setError(errorElement.text());
            }
          }

          // Unlike the fields above, every Impression in the document is kept, in document order;
          // two Impression elements give two addImpression calls.
          Elements impressionElements = document.getElementsByTag("Impression");
          if (impressionElements != null) {
            for (Element impression : impressionElements) {
              if (impression != null) {
                inStream.addImpression(impression.text());
              }
            }
          }

          Elements creative = document.getElementsByTag("Creatives");
          if (creative != null && !creative.isEmpty()) {
            Element createdElement = creative.get(0);
            if (createdElement != null) {
              //Creative #0
              Element creative_0 = createdElement.children().first();
              if (creative_0 != null) {
                inStream.setStream(parseStream(creative_0));
              }
              //companion ads, searched under every Creative of this block
              Element creative_1 = createdElement;
              if (creative_1 != null) {
                // CompanionAds is searched among all descendants of the Creatives block.
                Elements companionAds = creative_1.getElementsByTag("CompanionAds");
                if (companionAds != null && !companionAds.isEmpty()) {
                  // Only the first CompanionAds block is used, and each of its child elements
                  // becomes one Companion, whatever its tag.
                  Elements companions = companionAds.get(0).children();
                  if (companions != null && !companions.isEmpty()) {
                    for (Element companionElement : companions) {
                      inStream.addCompanion(parseCompanion(companionElement));
                    }
                  }
                }
              }
            }
          }
        } finally {
          body.close();
        }

        return inStream;
      }
    };
  }

  /**
   * inline > creative > linear
   */
  private Stream parseStream(Element creative_0) {

    // Each lookup below searches all descendants of creative_0 and uses the first match in
    // document order; a missing part leaves that Stream field unset.
    Stream stream = new Stream();

    Elements durationElements = creative_0.getElementsByTag("Duration");
    if (durationElements != null) {
      Element duration = durationElements.first();
      if (duration != null) {
        // Duration is kept as its raw text, for example "00:00:30", with no conversion to seconds.
        stream.setDuration(duration.text());
      }
    }
    Elements trackingEvents = creative_0.getElementsByTag("TrackingEvents");
    if (trackingEvents != null && !trackingEvents.isEmpty()) {
      Element e = trackingEvents.get(0);
      if (e != null) {
        List<Element> children = e.children();
        if (children != null && !children.isEmpty()) {
          stream.setTrackingEvent(parseTrackingEvents(children));
        }
      }
    }
    Elements videoClicks = creative_0.getElementsByTag("VideoClicks");
    if (videoClicks != null && !videoClicks.isEmpty()) {
      Element element = videoClicks.get(0);
      if (element != null) {
        List<Element> children = element.children();
        if (children != null && !children.isEmpty()) {
          stream.setVideoClick(parseVideoClicks(children));
        }
      }
    }

    Elements mediaFiles = creative_0.getElementsByTag("MediaFiles");
    if (mediaFiles != null && !mediaFiles.isEmpty()) {
      Element e = mediaFiles.get(0);
      if (e != null) {
        List<Element> children = e.children();
        if (children != null && !children.isEmpty()) {
          // Each child of the first MediaFiles becomes one MediaFile with the element text as its
          // URL. Example: width="640" height="360" sets 640 and 360. A missing attribute leaves
          // the field unset, and a non-numeric one throws NumberFormatException out of the
          // converter.
          for (Element child : children) {
            MediaFile f = new MediaFile();
            f.setUrl(child.text());
            String width = child.attr("width");
            if (!TextUtils.isEmpty(width)) {
              f.setWidth(Integer.parseInt(width));
            }
            String height = child.attr("height");
            if (!TextUtils.isEmpty(height)) {
              f.setHeight(Integer.parseInt(height));
            }
            stream.addMediaFile(f);
          }
        }
      }
    }
    return stream;
  }

  private StreamTrackingEvent parseTrackingEvents(List<Element> children) {
    // Maps each child by its event attribute onto one of eight setters. Children with no event
    // attribute, or with any other event name, are skipped, and a repeated event calls its setter
    // again with the later text.
    StreamTrackingEvent trackingEvent = new StreamTrackingEvent();
    for (Element element : children) {
      String event = element.attr("event");
      if (!TextUtils.isEmpty(event)) {
        if (TextUtils.equals(event, "creativeView")) {
          trackingEvent.setCreativeView(element.text());
        } else if (TextUtils.equals(event, "start")) {
          trackingEvent.setStart(element.text());
        } else if (TextUtils.equals(event, "firstQuartile")) {
          trackingEvent.setFirstQuartile(element.text());
        } else if (TextUtils.equals(event, "midpoint")) {
          trackingEvent.setMidpoint(element.text());
        } else if (TextUtils.equals(event, "thirdQuartile")) {
          trackingEvent.setThirdQuartile(element.text());
        } else if (TextUtils.equals(event, "complete")) {
          trackingEvent.setComplete(element.text());
        } else if (TextUtils.equals(event, "pause")) {
          trackingEvent.setPause(element.text());
        } else if (TextUtils.equals(event, "resume")) {
          trackingEvent.setResume(element.text());
        }
      }
    }
    return trackingEvent;
  }

  private VideoClick parseVideoClicks(List<Element> children) {
    VideoClick videoClick = new VideoClick();
    for (Element element : children) {
      // equalsIgnoreCase keeps the ClickThrough match independent of how the parser cases tag
      // names; every other child, such as ClickTracking, becomes a report event.
      String tagName = element.tagName();
      if (!TextUtils.isEmpty(tagName)) {
        if (tagName.equalsIgnoreCase("ClickThrough")) {
          videoClick.setClickThrough(element.text());
        } else {
          videoClick.addReportEvent(element.text());
        }
      }
    }
    return videoClick;
  }

  private Companion parseCompanion(Element element) {

    // Every lookup here searches only the descendants of this companion element, so one
    // companion's resources never mix with another's.
    Companion companion = new Companion();
    String width = element.attr("width");
    if (!TextUtils.isEmpty(width)) {
      companion.setWidth(Integer.parseInt(width));
    }
    String height = element.attr("height");
    if (!TextUtils.isEmpty(height)) {
      companion.setHeight(Integer.parseInt(height));
    }
    Elements staticResource = element.getElementsByTag("StaticResource");
    if (staticResource != null) {
      Element resource = staticResource.first();
      if (resource != null) {
        companion.setStaticResource(resource.text());
      }
    }
    Elements trackingEvents = element.getElementsByTag("TrackingEvents");
    if (trackingEvents != null) {
      // Only the first TrackingEvents block inside the companion is read, with the same event
      // mapping as parseTrackingEvents.
      Element events = trackingEvents.first();
      if (events != null) {
        Elements trackingEvent = events.children();
        if (trackingEvent != null && !trackingEvent.isEmpty()) {
          StreamTrackingEvent tEvent = new StreamTrackingEvent();
          for (Element e : trackingEvent) {
            String event = e.attr("event");
            if (!TextUtils.isEmpty(event)) {
              if (TextUtils.equals(event, "creativeView")) {
                tEvent.setCreativeView(e.text());
              } else if (TextUtils.equals(event, "start")) {
                tEvent.setStart(e.text());
              } else if (TextUtils.equals(event, "firstQuartile")) {
                tEvent.setFirstQuartile(e.text());
              } else if (TextUtils.equals(event, "midpoint")) {
                tEvent.setMidpoint(e.text());
              } else if (TextUtils.equals(event, "thirdQuartile")) {
                tEvent.setThirdQuartile(e.text());
              } else if (TextUtils.equals(event, "complete")) {
                tEvent.setComplete(e.text());
              } else if (TextUtils.equals(event, "pause")) {
                tEvent.setPause(e.text());
              } else if (TextUtils.equals(event, "resume")) {
                tEvent.setResume(e.text());
              }
            }
          }
          companion.setTrackingEvent(tEvent);
        }
      }
    }

    // Only the first CompanionClickThrough is kept.
    Elements companionClickThrough = element.getElementsByTag("CompanionClickThrough");
    if (companionClickThrough != null) {
      Element click = companionClickThrough.first();
      if (click != null) {
        companion.setCompanionClickThrough(click.text());
      }
    }
    Elements companionClickTracking = element.getElementsByTag("CompanionClickTracking");
    if (companionClickTracking != null) {
      Element tracking = companionClickTracking.first();
      if (tracking != null) {
        // The first() check only guards against an empty result; the loop then adds every
        // CompanionClickTracking, not just the first.
        for (Element c : companionClickTracking) {
          companion.addCompanionClickTracking(c.text());
        }
      }
    }
    return companion;
  }
}
