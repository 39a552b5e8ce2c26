/*
 * Pairs an ApiKey with a Feature as a value object whose equality, hash code and string form all
 * come from both fields, so it can serve as a key in hash-based maps and sets.
 */
package auth.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class FeatureKey {
  public final ApiKey key;
  public final Feature feature;

  public FeatureKey(ApiKey key, Feature feature) {
      this.key = key;
      this.feature = feature;
  }

   @Override
public final boolean equals(Object obj) {
      // A null or non-FeatureKey argument is unequal; the two fields are compared with
      // Objects.equal, which accepts nulls.
      if (obj != null && obj instanceof FeatureKey) {
          FeatureKey other = (FeatureKey)obj;
          return Objects.equal(this.key, other.key) && Objects.equal(this.feature, other.feature);
      } else {
          return false;
      }
  }

   @Override
public final int hashCode() {
      // Hashes the same two fields that equals compares, so equal keys land in the same bucket.
      return Arrays.hashCode(new Object[] {this.key, this.feature});
  }

   @Override
public final String toString() {
      Objects.ToStringHelper helper = Objects.toStringHelper(this);
      helper.add("key", this.key);
      helper.add("feature", this.feature);
      return helper.toString();
  }
}
