// Stand-in for umeng share's SHARE_MEDIA (the share platforms) under its obfuscated name
// com.umeng.socialize.b.C: the platforms the code names.
package com.umeng.socialize.b;

public enum C {
    SMS, EMAIL, WHATSAPP, LINE, MORE, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, LINKEDIN,
    INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
