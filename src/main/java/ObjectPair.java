/**
 * Pairs two nullable objects with value equality: two pairs are equal when each slot is null in
 * both or equal by equals. The hash adds first's hash to 31 times second's, with a null slot
 * adding 0. matches mirrors equals, computeHash and hashKey mirror hashCode, and describe, toLabel
 * and toDisplayString mirror toString, so a change to one must be repeated in its copies to keep
 * equal pairs hashing alike.
 */
public class ObjectPair {
   public Object second;
   public Object first;

   public String describe() {
      return this.first + ", " + this.second;
   }

   @Override
   public String toString() {
      // Null slots print as the text null, so a pair of nulls reads null, null.
      return this.first + ", " + this.second;
   }

   public int computeHash() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         // The 31 makes order count: with hashes 1 and 2 the pair gives 1 + 62 = 63, but 2 + 31 =
         // 33 when swapped, and a pair of nulls gives 0.
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public ObjectPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public boolean matches(Object other) {
      if (other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair) other;
         if (this.first == null) {
            if (pair.first != null) {
               return false;
            }
         } else if (!this.first.equals(pair.first)) {
            return false;
         }

         if (this.second == null) {
            if (pair.second != null) {
               return false;
            }
         } else if (!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public int hashKey() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public String toLabel() {
      return this.first + ", " + this.second;
   }

   public String toDisplayString() {
      return this.first + ", " + this.second;
   }

   @Override
   public boolean equals(Object other) {
      if (other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair) other;
         if (this.first == null) {
            if (pair.first != null) {
               return false;
            }
         } else if (!this.first.equals(pair.first)) {
            return false;
         }

         if (this.second == null) {
            if (pair.second != null) {
               return false;
            }
         } else if (!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int hash = 0;
      if (this.first != null) {
         hash += this.first.hashCode();
      }

      if (this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }
}
