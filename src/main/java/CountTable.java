/*
 * Keeps int-keyed values for a DataStore in a HashMap that is created on the first put, with each
 * value wrapped in a CompositeKey holder. Every getter checks the map first. On a miss, or before
 * any put, it asks the FallbackSource given to the constructor, passing a constant that differs
 * from method to method. Puts insert a new holder for an unseen key, or overwrite the value of the
 * existing holder. Clear and remove calls do nothing until a put has created the map. A static
 * helper copies a model's bounds into a CollisionShape.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CountTable implements DataStore {

	static int[] scratchInts;

	/**
	 * Maps boxed Integer keys to CompositeKey holders. It stays null until the first put, so every
	 * method checks it for null before use.
	 */
	Map map;

	/**
	 * Answers every lookup the map cannot. If it is null, such a lookup throws
	 * NullPointerException.
	 */
	FallbackSource fallback;

	/**
	 * The iterator yields the CompositeKey holders, not the raw values, so callers read each
	 * holder's value field.
	 */
	public Iterator valuesIterator() {
		if (map == null) {
			// Before any put there is no map, so an empty iterator is returned instead of a null.
			return Collections.emptyList().iterator();
		}
		return map.values().iterator();
	}

	@Override
	public Object getObject(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (null != value) {
				return value.value;
			}
		}
		// The fallback's result is returned as it is, and nothing is cached in the map.
		return fallback.lookupFallback(key, 1422232337);
	}

	@Override
	public Iterator iterator() {
		if (map == null) {
			return Collections.emptyList().iterator();
		}
		return map.values().iterator();
	}

	@Override
	public int getInt(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				// The holder's value must have been stored as an Integer, by putInt or
				// putIntWithFlag. A Long from putLong makes this cast throw ClassCastException.
				return (Integer) value.value;
			}
		}
		// A null from the fallback makes the unboxing throw NullPointerException.
		return (Integer) fallback.lookupFallback(key, 1731913273);
	}

	@Override
	public void putLong(int key, long value) {
		if (null == map) {
			// The first put of any kind allocates the map, so the getters still fall back until
			// then.
			map = new HashMap();
			CompositeKey composite = new CompositeKey(key, Long.valueOf(value));
			// The int key is autoboxed to Integer, and this is the form that the get and remove
			// calls look up.
			map.put(key, composite);
		} else {
			CompositeKey composite = (CompositeKey) map.get(key);
			if (composite == null) {
				CompositeKey composite2 = new CompositeKey(key, Long.valueOf(value));
				map.put(key, composite2);
			} else {
				// The holder already in the map is updated in place, so an iterator over values
				// sees the new value through the same holder object.
				composite.value = value;
			}
		}
	}

	@Override
	public Object getObjectTyped(int key, byte type) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (null != value) {
				return value.value;
			}
		}
		return fallback.lookupFallback(key, 1833174701);
	}

	@Override
	public int getIntTyped(int key, int fallbackId) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				return (Integer) value.value;
			}
		}
		return (Integer) fallback.lookupFallback(key, 1378674554);
	}

	@Override
	public void clearShort(short mode) {
		if (map != null) {
			// Clearing keeps the map allocated, so later puts reuse it, and lookups go to the
			// fallback again.
			map.clear();
		}
	}

	@Override
	public void removeEntry(int key, int mode) {
		if (map != null) {
			// Autoboxing makes this remove match keys stored by put. A missing key changes
			// nothing.
			map.remove(key);
		}
	}

	@Override
	public void putInt(int key, int value) {
		if (map == null) {
			map = new HashMap();
			CompositeKey value2 = new CompositeKey(key, value);
			map.put(key, value2);
		} else {
			CompositeKey value2 = (CompositeKey) map.get(key);
			if (value2 == null) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				value2.value = value;
			}
		}
	}

	public Iterator allValuesIterator() {
		if (map == null) {
			return Collections.emptyList().iterator();
		}
		return map.values().iterator();
	}

	@Override
	public void removeKey(int key) {
		if (map != null) {
			map.remove(key);
		}
	}

	@Override
	public long getLong(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				// This succeeds only for values stored as a Long, by putLong, putLongAlt or
				// putLongOther. An Integer from putInt throws ClassCastException here.
				return (Long) value.value;
			}
		}
		return (Long) fallback.lookupFallback(key, 1141097947);
	}

	@Override
	public Object getObjectPlain(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (null != value) {
				return value.value;
			}
		}
		return fallback.lookupFallback(key, 675058915);
	}

	@Override
	public long getLongPlain(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				return (Long) value.value;
			}
		}
		return (Long) fallback.lookupFallback(key, 250259179);
	}

	@Override
	public long getLongAlt(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				return (Long) value.value;
			}
		}
		return (Long) fallback.lookupFallback(key, 137870308);
	}

	@Override
	public void putObject(int key, Object value) {
		if (map == null) {
			map = new HashMap();
			CompositeKey composite = new CompositeKey(key, value);
			map.put(key, composite);
		} else {
			CompositeKey composite = (CompositeKey) map.get(key);
			if (null == composite) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				composite.value = value;
			}
		}
	}

	@Override
	public void putIntWithFlag(int key, int value, int flag) {
		if (map == null) {
			map = new HashMap();
			CompositeKey value2 = new CompositeKey(key, value);
			map.put(key, value2);
		} else {
			CompositeKey value2 = (CompositeKey) map.get(key);
			if (value2 == null) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				value2.value = value;
			}
		}
	}

	@Override
	public void putLongAlt(int key, long value) {
		if (null == map) {
			map = new HashMap();
			CompositeKey composite = new CompositeKey(key, Long.valueOf(value));
			map.put(key, composite);
		} else {
			CompositeKey composite = (CompositeKey) map.get(key);
			if (composite == null) {
				CompositeKey composite2 = new CompositeKey(key, Long.valueOf(value));
				map.put(key, composite2);
			} else {
				composite.value = value;
			}
		}
	}

	/**
	 * The fallback source is the only state set here. The map is left null until the first put.
	 */
	public CountTable(FallbackSource fallbackSource) {
		this.fallback = fallbackSource;
	}

	@Override
	public Object getObjectAlt(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (null != value) {
				return value.value;
			}
		}
		return fallback.lookupFallback(key, 2121504936);
	}

	@Override
	public void putObjectWithFlag(int key, Object value, byte flag) {
		if (map == null) {
			map = new HashMap();
			CompositeKey value2 = new CompositeKey(key, value);
			map.put(key, value2);
		} else {
			CompositeKey value2 = (CompositeKey) map.get(key);
			if (null == value2) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				value2.value = value;
			}
		}
	}

	@Override
	public Object getObjectSecondary(int key) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (null != value) {
				return value.value;
			}
		}
		return fallback.lookupFallback(key, 753979718);
	}

	@Override
	public long getLongWithFlag(int key, short flag) {
		if (map != null) {
			CompositeKey value = (CompositeKey) map.get(key);
			if (value != null) {
				return (Long) value.value;
			}
		}
		return (Long) fallback.lookupFallback(key, 4329573);
	}

	@Override
	public void putObjectAlt(int key, Object value) {
		if (map == null) {
			map = new HashMap();
			CompositeKey composite = new CompositeKey(key, value);
			map.put(key, composite);
		} else {
			CompositeKey composite = (CompositeKey) map.get(key);
			if (null == composite) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				composite.value = value;
			}
		}
	}

	@Override
	public void clearAll() {
		if (map != null) {
			map.clear();
		}
	}

	@Override
	public void clearValues() {
		if (map != null) {
			map.clear();
		}
	}

	@Override
	public void clearEntries() {
		if (map != null) {
			map.clear();
		}
	}

	@Override
	public void clearMap() {
		if (map != null) {
			map.clear();
		}
	}

	@Override
	public void removeKeyAlt(int key) {
		if (map != null) {
			// The explicit boxing is equivalent to the autoboxing in removeKey.
			map.remove(Integer.valueOf(key));
		}
	}

	@Override
	public void removeKeyOther(int key) {
		if (map != null) {
			map.remove(key);
		}
	}

	@Override
	public void putLongOther(int key, long value) {
		if (null == map) {
			map = new HashMap();
			CompositeKey composite = new CompositeKey(key, value);
			map.put(key, composite);
		} else {
			CompositeKey composite = (CompositeKey) map.get(key);
			if (composite == null) {
				CompositeKey composite2 = new CompositeKey(key, value);
				map.put(key, composite2);
			} else {
				composite.value = value;
			}
		}
	}

	/**
	 * A null model leaves the renderer untouched. Otherwise the shape receives the x, y and z
	 * position, then the model's minimum and maximum extents on each axis, then its radius. The
	 * flag is not read.
	 */
	static void addSpriteToRenderer(CollisionShape renderer, int x, int y, int z, Model model, byte flag) {
		if (null == model) {
			return;
		}
		renderer.setBounds(x, y, z, model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ(), model.getRadius());
	}

}
