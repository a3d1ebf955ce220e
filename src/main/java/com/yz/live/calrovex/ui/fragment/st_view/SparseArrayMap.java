/*
 * A HashMap from Integer to Float that can copy its entries into a SparseArray kept in a field.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public class SparseArrayMap extends HashMap<Integer, Float> {
   public SparseArray<Float> sparseArray = new SparseArray<Float>();

   public SparseArray<Float> toSparseArray(){
      Set<Integer> keySet = keySet();
      for (Integer key:keySet) {
         // The array is reused and not cleared, so keys removed from the map remain from earlier
         // calls.
         sparseArray.put(key,get(key));
      }
      return sparseArray;
   }
}
