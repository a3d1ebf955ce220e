// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): makes the profile that the
// Mars service connects with.
package com.tencent.mars.sample.wrapper.service;

public interface MarsServiceProfileFactory {

    MarsServiceProfile createMarsServiceProfile();
}
