/**
 * Holds one cached mapping for CacheEntry: the key, the value, and the access and expiry keys that
 * order it in the cache's two queues. equals, matchesKey and each hash method look only at the
 * key, and equals throws IllegalArgumentException for anything that is not a CacheEntry3, null
 * included. compareTo and each compareExpiry variant order entries by expiry key, smallest first,
 * by comparing values rather than subtracting them. dispatchLookup pops a component id whose upper
 * 16 bits pick a CacheEntry.componentConfigs group. pushComponentInfo reads three slots, joins the
 * first two as (high << 16) | low, and applies that child component's settings.
 */
public final class CacheEntry3 implements Comparable {
   Object value;
   Object key;
   long accessTime;
   long expiryTime;

   @Override
   public int compareTo(Object other) {
      return this.compareExpiry((CacheEntry3)other, -1233242432);
   }

   public boolean matchesKey(Object other) {
      if (other instanceof CacheEntry3) {
         return this.key.equals(((CacheEntry3)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof CacheEntry3) {
         return this.key.equals(((CacheEntry3)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public int hashCode() {
      return this.key.hashCode();
   }

   int compareExpiry(CacheEntry3 other, int dummy) {
      if (7215474622853800793L * this.expiryTime < 7215474622853800793L * other.expiryTime) {
         return -1;
      } else {
         return this.expiryTime * 7215474622853800793L > other.expiryTime * 7215474622853800793L ? 1 : 0;
      }
   }

   public int compareExpiryObject(Object other) {
      return this.compareExpiry((CacheEntry3)other, -2134013038);
   }

   public int keyHash() {
      return this.key.hashCode();
   }

   public int keyHashCode() {
      return this.key.hashCode();
   }

   int compareExpiryA(CacheEntry3 other) {
      if (7215474622853800793L * this.expiryTime < 7215474622853800793L * other.expiryTime) {
         return -1;
      } else {
         return this.expiryTime * 7215474622853800793L > other.expiryTime * 7215474622853800793L ? 1 : 0;
      }
   }

   int compareExpiryB(CacheEntry3 other) {
      if (7215474622853800793L * this.expiryTime < 7215474622853800793L * other.expiryTime) {
         return -1;
      } else {
         return this.expiryTime * 7215474622853800793L > other.expiryTime * 7215474622853800793L ? 1 : 0;
      }
   }

   int compareExpiryC(CacheEntry3 other) {
      if (7215474622853800793L * this.expiryTime < 7215474622853800793L * other.expiryTime) {
         return -1;
      } else {
         return this.expiryTime * 7215474622853800793L > other.expiryTime * 7215474622853800793L ? 1 : 0;
      }
   }

   public int compareExpiryAlt(Object other) {
      return this.compareExpiry((CacheEntry3)other, -1232394808);
   }

   CacheEntry3(Object value, Object key) {
      this.value = value;
      this.key = key;
   }

   public int compareExpiryAltB(Object other) {
      return this.compareExpiry((CacheEntry3)other, -829333775);
   }

   static final void dispatchLookup(ScriptState state, int dummy) {
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      MenuState.applyLayout(ComponentLookup.getInterfaceComponent(componentId, (byte)12), CacheEntry.componentConfigs[componentId >> 16], state, (byte)0);
   }

   static final void pushComponentInfo(ScriptState state, byte dummy) {
      state.intStackSize -= 819078199;
      Component2 component = ChildComponents.getChildComponent(state.intStack[-117934955 * state.intStackSize] << 16 | state.intStack[-117934955 * state.intStackSize + 1], state.intStack[2 + state.intStackSize * -117934955], -1198769861);
      TemplateTable.closeWidgetOverlay(-1011590177);
      ComponentSettings settings = client.getComponentSettings(component);
      AudioMixer.applySceneState(component, settings.getMaskedFlags(-2091216904), -456957325 * settings.sequence, -1094581266);
   }
}
