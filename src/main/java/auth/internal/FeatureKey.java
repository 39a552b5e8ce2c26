package auth.internal;

import api.Feature;
import common.Checks;

import com.google.android.gms.internal.measurement.f1_2;

import java.util.Arrays;

/**
 * Value key over both fields; equals and hashCode use the same pair, so instances with equal key
 * and feature match as map keys.
 */
public final class FeatureKey {
  public final ButtonBackgroundHelper key;
  public final Feature feature;

  public FeatureKey(ButtonBackgroundHelper key, Feature feature) {
      this.key = key;
      this.feature = feature;
  }

   @Override
public final boolean equals(Object obj) {
      if (obj != null && obj instanceof FeatureKey) {
          FeatureKey other = (FeatureKey)obj;
          return Checks.equal(this.key, other.key) && Checks.equal(this.feature, other.feature);
      } else {
          return false;
      }
  }

   @Override
public final int hashCode() {
      // Arrays.hashCode counts a null element as 0, so null fields still hash.
      return Arrays.hashCode(new Object[] {this.key, this.feature});
  }

   @Override
public final String toString() {
      f1_2 helper = new f1_2(this);
      helper.a("key", this.key);
      helper.a("feature", this.feature);
      return helper.toString();
  }
}
