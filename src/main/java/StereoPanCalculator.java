/*
 * Computes left and right gains for a positioned sound source, and also holds three static
 * helpers. Each computeStereoGains variant reads the source position and min/max distances from a
 * MoveContext and shifts the position by the camera offset from the SpellEffectManager given to
 * the constructor. It turns distance into a linear fade and bearing into a pan on a 0..16384
 * scale, then writes the two gains into stereoGains[0] and [1]. The variants differ only in the
 * constant arguments they pass to their calls. The static helpers format a date, read a status
 * code and push a preference flag onto a script int stack.
 */
import java.io.File;

class StereoPanCalculator implements StereoGainsComputer {
	/**
	 * Source of the camera offset that source positions are made relative to; it is set once in
	 * the constructor and must be non-null before any gain method runs.
	 */
	SpellEffectManager spellEffectManager;

	static File dataDirectory;

    @Override
    public void computeStereoGains(final Object context, final float[] stereoGains, final Object[] parameters,final int index) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(246253843);
		float minDistance = moveContext.getMinDistance(-47207912);
		float maxDistance = moveContext.getMaxDistance(-1914461711);
		// Every distance and angle below is measured from the camera, so a source at the camera
		// offset gives distance 0.
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-968753431));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		// Fade is 1 up to minDistance, then falls linearly to 0 at maxDistance; with min 100 and
		// max 600, a distance of 350 gives 1 - 250/500 = 0.5.
		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    // Beyond maxDistance the linear term goes negative, for example 700 gives 1 - 600/500
		    // = -0.2, so it is clamped to the range 0..1.
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		// Stays at the centre value 8192 when the source lies straight above or below the camera,
		// giving stereoPan 0.5 and equal gains of fade on both sides.
		int pan = 8192;
		float stereoPan;
		// Chooses where the listener's facing comes from: the camera's source angle in this
		// branch, CameraConfig.codeCounter in the other.
		if(3 == 1225671807 * CameraMode.mode) {
		    // The yaw is scaled with the same factor as the atan2 result, so both are in the same
		    // units before they are subtracted.
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) 8);
		    // atan2 of (0, 0) gives no bearing, so the pan step is skipped and the centre pan is
		    // kept.
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        // angles are in 16384 units per full turn
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        // Folds the bearing into 0..8192 so that mirror positions in front and behind give
		        // the same pan.
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        // Pan width grows with distance: 8192 at distance 0, 16384 from 4096 on; distance
		        // 2048 gives 8192 + 2048 * 8192 / 4096 = 12288.
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        // Shift binds more loosely than minus, so this is (16384 - pan) / 2 plus a share
		        // scaled by angle. With width 12288, angle 0 gives 2048, angle 4096 gives 8192
		        // (centre) and angle 8192 gives 14336; at full width the result spans 0..16384.
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    // 6.1035156E-5 is 1/16384, mapping pan to 0..1; 14336 gives 0.875.
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        // Same bearing steps as the camera-yaw branch, but the listener angle is taken as
		        // an integer already in these units, so no radian scaling is applied to it.
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		// The square roots keep the summed power, left² + right², at 2 * fade² whatever the pan.
		// stereoPan 0.875 gives left fade * sqrt(0.25) = 0.5 * fade and right fade * sqrt(1.75) ≈
		// 1.32 * fade; at 0.5 both equal fade.
		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}
    
	/**
	 * Only stores the manager; no gain is computed here.
	 */
	StereoPanCalculator(final SpellEffectManager spellEffectManager) {
		this.spellEffectManager=spellEffectManager;

	}

    @Override
    public void computeStereoGainsB(final Object context, final float[] stereoGains, final Object[] parameters) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(-1051064777);
		float minDistance = moveContext.getMinDistance(1851989241);
		float maxDistance = moveContext.getMaxDistance(-1797100790);
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-2065805158));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		int pan = 8192;
		float stereoPan;
		if(3 == 1225671807 * CameraMode.mode) {
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) -35);
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}

    @Override
    public void computeStereoGainsC(final Object context, final float[] stereoGains, final Object[] parameters) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(-1204957446);
		float minDistance = moveContext.getMinDistance(748899398);
		float maxDistance = moveContext.getMaxDistance(-549330895);
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-2125656303));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		int pan = 8192;
		float stereoPan;
		if(3 == 1225671807 * CameraMode.mode) {
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) -42);
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}

    @Override
    public void computeStereoGainsD(final Object context, final float[] stereoGains, final Object[] parameters) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(1020593099);
		float minDistance = moveContext.getMinDistance(-838609346);
		float maxDistance = moveContext.getMaxDistance(-1789171036);
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-1829857432));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		int pan = 8192;
		float stereoPan;
		if(3 == 1225671807 * CameraMode.mode) {
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) -103);
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}

    @Override
    public void computeStereoGainsE(final Object context, final float[] stereoGains, final Object[] parameters) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(-505405972);
		float minDistance = moveContext.getMinDistance(-241774589);
		float maxDistance = moveContext.getMaxDistance(-2097274910);
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-2109050854));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		int pan = 8192;
		float stereoPan;
		if(3 == 1225671807 * CameraMode.mode) {
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) -65);
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}

    @Override
    public void computeStereoGainsF(final Object context, final float[] stereoGains, final Object[] parameters) {
        MoveContext moveContext = (MoveContext)context;    
		Position sourcePosition = moveContext.getPosition(1299441668);
		float minDistance = moveContext.getMinDistance(2090337613);
		float maxDistance = moveContext.getMaxDistance(-1533014055);
		Position relativePosition = Position.relativeTo(sourcePosition, spellEffectManager.getCameraOffset(-1534878614));
		float fade = 0.0F;
		float distance = relativePosition.getDistance();

		if(distance <= minDistance) {
		    fade = 1.0F;
		} else {
		    fade = distance - minDistance;
		    fade = 1.0F - fade * (1.0F / (maxDistance - minDistance));
		    if(fade < 0.0D || fade > 1.0D) {
		        fade = Math.min(Math.max(fade, 0.0F), 1.0F);
		    }
		}

		int pan = 8192;
		float stereoPan;
		if(3 == 1225671807 * CameraMode.mode) {
		    float cameraYaw = ClientFlushHelper.camera.getSourceAngle((byte) -111);
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = (int)(2607.5945876176133D * (double)(-1.0F * cameraYaw)) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		} else {
		    if(0.0F != relativePosition.x || relativePosition.z != 0.0F) {
		        int angle = -(226938369 * CameraConfig.codeCounter) - (int)(Math.atan2((float)relativePosition.x, (float)relativePosition.z) * 2607.5945876176133D) - 4096 & 16383;
		        if(angle > 8192) {
		            angle = 16384 - angle;
		        }
	
		        if(distance <= 0.0F) {
		            pan = 8192;
		        } else if(distance >= 4096.0F) {
		            pan = 16384;
		        } else {
		            pan = (int)(8192.0F + distance * 8192.0F / 4096.0F);
		        }
		        pan = (16384 - pan >> 1) + pan * angle / 8192;
		    }
	
		    stereoPan = 6.1035156E-5F * (float)pan;
		}

		stereoGains[0] = (float)(pan < 0 ? (double) fade : (double) fade * Math.sqrt((float)2 * (1.0F - stereoPan)));
		stereoGains[1] = (float)(pan < 0 ? -(double) fade : (double) fade * Math.sqrt((float)2 * stereoPan));
	}

	
    /**
     * Returns whatever StatusHolder.statusReader reports, so StatusHolder.statusReader must be set
     * before this is called.
     */
    static public int getStatusCode(byte br) {
        return StatusHolder.statusReader.readStatusCode(1824425026);
    }
    

    
    /**
     * Changes state.intStackSize first, then stores into the int stack slot computed from the new
     * size: 1 when the component3 preference reads 1, otherwise 0.
     */
    static final void pushConditionResult(ScriptState state, byte scriptID) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component3.getValue((byte) 48) == 1 ? 1
                : 0;
    } 


    /**
     * Sets the shared calendar from time, then reads day, month index and year from it; the reads
     * depend on that call coming first, since the calendar is a static that other code can also
     * move.
     */
    public static String formatDate(final long time, final int formatIndex,byte dummy) {
        ActiveSession.setTime(time);
        final int day = CalendarUtil.calendar.get(5);
        final int month = CalendarUtil.calendar.get(2);
        final int year = CalendarUtil.calendar.get(1);
        
        // Format 3 is passed whole to DateFormatter; the calendar has still been set to time by
        // then.
        if(3 == formatIndex) {
        	return DateFormatter.formatDate(time, formatIndex, (byte) 12);
        }
        
		// Integer.toString makes the left operand a String, so the following + operators join text
		// rather than add. Day 7 becomes "0" then "7", giving a two-digit "07-", then the month
		// name from row formatIndex of monthNames and the year; a formatIndex outside that table
		// throws ArrayIndexOutOfBoundsException.
		return Integer.toString(day / 10)
				+ day % 10
				+ "-"
				+ CalendarUtil.monthNames[formatIndex][month]
				+ "-"
				+ year;		        

        
    }    

    
	public static byte[][] byteArrays;
}
