// Stand-in for the Facebook SDK's com.facebook.GraphResponse (the answer of a Graph API call).
package com.facebook;

public class GraphResponse {
}
