/*
 * Decodes a versioned binding descriptor into a name and three arrays of sub-records, and hosts
 * script-stack handlers and a reflective request handler. The reflective path takes the queued
 * ReflectionCheck at the head, runs each of its entries as a field read, field write, modifier
 * query or static method call, and writes one status byte per entry, plus any result, into a
 * packet block. It then closes the block and unlinks the request. Method arguments arrive as
 * serialized bytes, and readArgument accepts only classes related to the expected parameter type.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BindingSet {
   /**
    * parseDescriptor and decode compare against the literal 4, not these constants, so changing a
    * constant alone changes neither check.
    */
   static final int VERSION_TWO = 2;
   static final int VERSION_FOUR = 4;
   static final int LIMIT_256 = 256;
   AccessorOwner[] primaryOwners;
   AccessorOwner[] secondaryOwners;
   ByteUtil[] byteUtils;
   String name;

   /**
    * Does the same steps as decode; a wrong version throws before any field is assigned, so a
    * failed parse leaves the earlier name and arrays in place.
    */
   void parseDescriptor(byte[] data) throws VersionMismatchException {
      Buffer2 buffer = new Buffer2(data);
      int version = buffer.readInt(-2047514458);
      if (version != 4) {
         throw new VersionMismatchException(this, version, 4);
      } else {
         this.name = buffer.readString(1406375474);
         // All three counts are read before any record, so the layout is version, name, three
         // counts, then the primary, secondary and ByteUtil records in that order; a count of 0
         // gives an empty array.
         this.primaryOwners = new AccessorOwner[buffer.readInt(-1972036425)];
         this.secondaryOwners = new AccessorOwner[buffer.readInt(1478206199)];
         this.byteUtils = new ByteUtil[buffer.readInt(1036366069)];

         int i;
         // The records share one buffer and are read in sequence, so the three loops must keep
         // this order to match the layout.
         for(i = 0; i < this.primaryOwners.length; ++i) {
            this.primaryOwners[i] = new AccessorOwner();
            this.primaryOwners[i].readDefinition(buffer, 408865255);
         }

         for(i = 0; i < this.secondaryOwners.length; ++i) {
            this.secondaryOwners[i] = new AccessorOwner();
            this.secondaryOwners[i].readDefinition(buffer, -1327930193);
         }

         for(i = 0; i < this.byteUtils.length; ++i) {
            this.byteUtils[i] = new ByteUtil();
            this.byteUtils[i].decode(buffer, 206051616);
         }

      }
   }

   /**
    * A version mismatch propagates out of the constructor, so no BindingSet is returned for bad
    * data.
    */
   public BindingSet(byte[] data) throws VersionMismatchException {
      this.decode(data, (byte)0);
   }

   void decode(byte[] data, byte unused) throws VersionMismatchException {
      Buffer2 buffer = new Buffer2(data);
      int version = buffer.readInt(1145604916);
      if (version != 4) {
         throw new VersionMismatchException(this, version, 4);
      } else {
         this.name = buffer.readString(-671134561);
         this.primaryOwners = new AccessorOwner[buffer.readInt(-659432893)];
         this.secondaryOwners = new AccessorOwner[buffer.readInt(573632071)];
         this.byteUtils = new ByteUtil[buffer.readInt(732859209)];

         int i;
         for(i = 0; i < this.primaryOwners.length; ++i) {
            this.primaryOwners[i] = new AccessorOwner();
            this.primaryOwners[i].readDefinition(buffer, -1963995552);
         }

         for(i = 0; i < this.secondaryOwners.length; ++i) {
            this.secondaryOwners[i] = new AccessorOwner();
            this.secondaryOwners[i].readDefinition(buffer, -338450650);
         }

         for(i = 0; i < this.byteUtils.length; ++i) {
            this.byteUtils[i] = new ByteUtil();
            this.byteUtils[i].decode(buffer, -1206598572);
         }

      }
   }

   static final void setBooleanFromStack(Component2 component, ComponentConfig config, ScriptState script, int unused) {
      // The top int sets flag only when it is exactly 1; 0, 2 or any other value gives false,
      // after which the component is updated.
      component.flag = script.intStack[(script.intStackSize -= -1158629699) * -117934955] == 1;
      CameraTools.updateComponent(component, 1481191054);
   }

   static final void executeSelectedComponent(ScriptState script, int unused) {
      // useSecondary picks which path's component and config get reset.
      CameraPath path = script.useSecondary ? script.secondaryPath : script.primaryPath;
      CacheHolder.resetAnimation(path.component, path.config, script, 1615384433);
   }

   static final void pushCurrentValue(ScriptState script, int unused) {
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component13C.getCurrentLevelFor(-846724478);
   }

   public static void runReflectiveCall(PacketBuffer param, int unused) {
      ReflectionCheck info = (ReflectionCheck) ReflectCache.requests.peek(-807428419);
      // With no queued request the method returns before writing anything, so param is left
      // untouched.
      if (info == null) {
         return;
      }
      // start is taken before the request id is written and is later handed to closeBlock, which
      // finishes the block that spans everything written in between.
      int start = 126215893 * param.position;
      param.writeInt(info.requestId * -859790655, 735483131);
      for (int i = 0; i < -258779079 * info.count; ++i) {
         // A nonzero precomputed error is sent as that entry's status in place of running the
         // operation.
         if (info.errors[i] != 0) {
            param.writeByte(info.errors[i], 1113246278);
         } else {
            try {
               // 0 reads an int field, 1 writes it, 2 gets field modifiers, 3 invokes a method, 4 gets method modifiers
               int type = info.operations[i];
               // Types 0 and 2 write status 0 and then an int, while type 1 writes only the status
               // byte.
               if (type == 0) {
                  int value = info.fields[i].getInt(null);
                  param.writeByte(0, 1376356303);
                  param.writeInt(value, 735483131);
               } else if (1 == type) {
                  info.fields[i].setInt(null, info.intValues[i]);
                  param.writeByte(0, 182050560);
               } else if (2 == type) {
                  int value = info.fields[i].getModifiers();
                  param.writeByte(0, 1148503767);
                  param.writeInt(value, 735483131);
               }
               if (3 == type) {
                  Method m = info.methods[i];
                  byte[][] argBytes = info.methodArguments[i];
                  Class<?>[] paramTypes = m.getParameterTypes();
                  // A count mismatch throws IllegalArgumentException, which the catch below
                  // reports as -15.
                  if (argBytes.length != paramTypes.length) {
                     throw new IllegalArgumentException("wrong number of arguments");
                  }
                  Object[] args = new Object[argBytes.length];
                  for (int j = 0; j < argBytes.length; ++j) {
                     args[j] = readArgument(argBytes[j], paramTypes[j]);
                  }
                  // Called with a null target, so only static methods work; the result tag is 0
                  // for null, 1 for a Number sent as a long, 2 for a String and 4 for anything
                  // else.
                  Object object = m.invoke(null, args);
                  if (null == object) {
                     param.writeByte(0, 1145785406);
                  } else if (object instanceof Number) {
                     param.writeByte(1, 1704776165);
                     param.writeLong(((Number)object).longValue());
                  } else if (object instanceof String) {
                     param.writeByte(2, -242269039);
                     param.writeString((String)object, (byte)-128);
                  } else {
                     param.writeByte(4, -108380652);
                  }
               } else if (4 == type) {
                  int value = info.methods[i].getModifiers();
                  param.writeByte(0, -573333421);
                  param.writeInt(value, 735483131);
               }
            } catch (ClassNotFoundException e) {
               param.writeByte(-10, -1237270961);
            } catch (InvalidClassException e) {
               param.writeByte(-11, 1069101099);
            } catch (StreamCorruptedException e) {
               param.writeByte(-12, 957356431);
            } catch (OptionalDataException e) {
               param.writeByte(-13, -747196961);
            } catch (IllegalAccessException e) {
               param.writeByte(-14, -1242536689);
            } catch (IllegalArgumentException e) {
               param.writeByte(-15, -1164047464);
            } catch (InvocationTargetException e) {
               param.writeByte(-16, 1789491078);
            } catch (SecurityException e) {
               param.writeByte(-17, 917490396);
            } catch (IOException e) {
               param.writeByte(-18, 858744028);
            } catch (NullPointerException e) {
               param.writeByte(-19, -1111865063);
            } catch (Exception e) {
               param.writeByte(-20, 1247223230);
            } catch (Throwable e) {
               param.writeByte(-21, 872648870);
            }
         }
      }
      param.closeBlock(start, 454935026);
      // The request is unlinked only after its reply block has been closed.
      info.unlinkAt(-120486940);
   }

   /**
    * For a primitive type, the expected class becomes its wrapper: for int.class, a one-element
    * int array yields a boxed 0, so expected is Integer.class. resolveClass rejects any class in
    * the stream that is not assignable to or from expected with InvalidClassException, and the
    * stream is closed even when reading fails.
    */
   private static Object readArgument(byte[] data, Class<?> type) throws IOException, ClassNotFoundException {
      final Class<?> expected = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
      ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
         @Override
         protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            Class<?> c = super.resolveClass(desc);
            if (!expected.isAssignableFrom(c) && !c.isAssignableFrom(expected)) {
               throw new InvalidClassException(desc.getName(), "unexpected argument type");
            }
            return c;
         }
      };
      try {
         return ois.readObject();
      } finally {
         ois.close();
      }
   }
}
