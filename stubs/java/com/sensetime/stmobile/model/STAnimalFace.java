// Stand-in for SenseTime STMobile's STAnimalFace (com.sensetime.stmobile.model), which Maven Central
// does not serve: an animal face, handed to the sticker engine.
package com.sensetime.stmobile.model;

public class STAnimalFace {
}
