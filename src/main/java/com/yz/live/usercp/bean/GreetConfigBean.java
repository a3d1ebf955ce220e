/*
 * Carries a streamer's automatic greeting settings as returned by getGreetConfigBean. It extends
 * ErrorResponse, so status fields from the shared base sit alongside the greeting data. It is
 * Serializable, so it can be passed between screens.
 */
package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GreetConfigBean extends BaseResponse.ErrorResponse implements Serializable {

    public boolean ifCanGreeting;
    /**
     * A string, in the same form as the greetStatus query value that setGreetConfigBean sends back
     * to the server.
     */
    public String greetStatus;
    /**
     * The two lists are left null when the payload has no such key; check for null before
     * iterating.
     */
    public List<String> automaticToGreet;
    public List<String> volunteerToGreet;

    public List<String> getAutomaticToGreet() {
        return automaticToGreet;
    }

    public String getGreetStatus() {
        return greetStatus;
    }

    public List<String> getVolunteerToGreet() {
        return volunteerToGreet;
    }

    public boolean isIfCanGreeting() {
        return ifCanGreeting;
    }

    public void setAutomaticToGreet(List<String> automaticToGreet) {
        this.automaticToGreet = automaticToGreet;
    }

    public void setGreetStatus(String greetStatus) {
        this.greetStatus = greetStatus;
    }

    public void setIfCanGreeting(boolean ifCanGreeting) {
        this.ifCanGreeting = ifCanGreeting;
    }

    public void setVolunteerToGreet(List<String> volunteerToGreet) {
        this.volunteerToGreet = volunteerToGreet;
    }
}
