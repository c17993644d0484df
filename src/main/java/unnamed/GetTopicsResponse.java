/*
 * Holds the plain and encrypted topic lists of one response, with equality that ignores element
 * order and a readable toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class GetTopicsResponse {
   public final ArrayList topics;
   public final List encryptedTopics;
   public GetTopicsResponse(ArrayList topics, List encryptedTopics) {
      this.topics = topics;
      this.encryptedTopics = encryptedTopics;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Two responses are equal when both list pairs have matching sizes and the same distinct
      // elements, so [a, a, b] equals [a, b, b] but not [a, b].
      boolean same = true;
      equalContents: {
         if(this == other) {
            result = same;
         } else {
            if(other instanceof GetTopicsResponse) {
               ArrayList otherTopics = ((GetTopicsResponse)other).topics;
               ArrayList ownTopics = this.topics;
               if(ownTopics.size() == otherTopics.size()) {
                  List otherEncrypted = ((GetTopicsResponse)other).encryptedTopics;
                  List ownEncrypted = this.encryptedTopics;
                  if(ownEncrypted.size() == otherEncrypted.size() && (new HashSet((Collection)ownTopics)).equals(new HashSet((Collection)otherTopics)) && (new HashSet((Collection)ownEncrypted)).equals(new HashSet((Collection)otherEncrypted))) {
                     // Breaking out of the labeled block jumps to the true result; any failed
                     // check falls through to result = false.
                     break equalContents;
                  }
               }
            }

            result = false;
         }

         return result;
      }

      result = same;
      return result;
   }

   @Override
   public final int hashCode() {
      ArrayList ownTopics = this.topics;
      Object ownEncrypted = this.encryptedTopics;
      Object[] fields = new Object[]{ownTopics, ownEncrypted};
      return Objects.hash(fields);
   }

   @Override
   public final String toString() {
      ArrayList ownTopics = this.topics;
      List ownEncrypted = this.encryptedTopics;
      StringBuilder builder = (new StringBuilder("GetTopicsResponse: Topics=")).append(ownTopics).append(", EncryptedTopics=");
      return builder.append(ownEncrypted).toString();
   }
}
