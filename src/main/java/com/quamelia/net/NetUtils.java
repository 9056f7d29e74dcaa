package com.quamelia.net;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class NetUtils {
    /**
     * The backend, here the stand-in in stubs/ on this machine.
     */
    private static final String BASE_URL = "http://localhost:8080/";

    public String getBaseURL() {
        return BASE_URL;
    }

    /**
     * Returns the body of a GET to the URL, or null when there is no response.
     */
    public static String executeGetRequest(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }
}
