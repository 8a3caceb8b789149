/**
 * Holds a flat set of named int constants and blocks instantiation. Many names share a value, so a
 * number on its own cannot tell which name produced it. The values are plain literals with no
 * computed entries.
 */
public class Constants {

	/**
	 * CONSTANT_316 to CONSTANT_319 run 0, 16, 32, 64, and each nonzero one doubles the one before.
	 */
	public static final int CONSTANT_316 = 0;
	public static final int CONSTANT_317 = 16;
	public static final int CONSTANT_318 = 32;
	public static final int CONSTANT_319 = 64;
	/**
	 * CONSTANT_320 alone is package-private; every other constant here is public.
	 */
	static final int CONSTANT_320 = 1;
	public static final int CONSTANT_321 = 1;
	public static final int CONSTANT_322 = 0;
	public static final int CONSTANT_323 = 2;
	/**
	 * CONSTANT_324 to CONSTANT_330 count 0 to 6 in steps of one.
	 */
	public static final int CONSTANT_324 = 0;
	public static final int CONSTANT_325 = 1;
	public static final int CONSTANT_326 = 2;
	public static final int CONSTANT_327 = 3;
	public static final int CONSTANT_328 = 4;
	public static final int CONSTANT_329 = 5;
	public static final int CONSTANT_330 = 6;
	/**
	 * These three skip 25: 24, 26, 27.
	 */
	public static final int CONSTANT_331 = 24;
	public static final int CONSTANT_332 = 26;
	public static final int CONSTANT_333 = 27;
	/**
	 * CONSTANT_334 to CONSTANT_339 rise 1, 2, 4, 7, 10, 26.
	 */
	public static final int CONSTANT_334 = 1;
	public static final int CONSTANT_335 = 2;
	public static final int CONSTANT_336 = 4;
	public static final int CONSTANT_337 = 7;
	public static final int CONSTANT_338 = 10;
	public static final int CONSTANT_339 = 26;
	/**
	 * CONSTANT_340 to CONSTANT_343 count 0 to 3, and the next two repeat the 16 and 32 of
	 * CONSTANT_317 and CONSTANT_318.
	 */
	public static final int CONSTANT_340 = 0;
	public static final int CONSTANT_341 = 1;
	public static final int CONSTANT_342 = 2;
	public static final int CONSTANT_343 = 3;
	public static final int CONSTANT_344 = 16;
	public static final int CONSTANT_345 = 32;
	/**
	 * CONSTANT_346 to CONSTANT_350 count 0 to 4, and CONSTANT_351 jumps to 256.
	 */
	public static final int CONSTANT_346 = 0;
	public static final int CONSTANT_347 = 1;
	public static final int CONSTANT_348 = 2;
	public static final int CONSTANT_349 = 3;
	public static final int CONSTANT_350 = 4;
	public static final int CONSTANT_351 = 256;
	public static final int CONSTANT_352 = 0;
	public static final int CONSTANT_353 = 1;
	public static final int CONSTANT_354 = 1;
	public static final int CONSTANT_355 = 2;
	/**
	 * CONSTANT_356 to CONSTANT_359 are 512, 16, 8192 and 1024, all powers of two but not in order.
	 */
	public static final int CONSTANT_356 = 512;
	public static final int CONSTANT_357 = 16;
	public static final int CONSTANT_358 = 8192;
	public static final int CONSTANT_359 = 1024;
	public static final int CONSTANT_360 = 8;
	/**
	 * From here to CONSTANT_389 the values rise strictly, from 7 to 208.
	 */
	public static final int CONSTANT_361 = 7;
	public static final int CONSTANT_362 = 8;
	public static final int CONSTANT_363 = 9;
	public static final int CONSTANT_364 = 14;
	public static final int CONSTANT_365 = 15;
	public static final int CONSTANT_366 = 19;
	public static final int CONSTANT_367 = 20;
	public static final int CONSTANT_368 = 22;
	public static final int CONSTANT_369 = 23;
	public static final int CONSTANT_370 = 24;
	public static final int CONSTANT_371 = 25;
	public static final int CONSTANT_372 = 27;
	public static final int CONSTANT_373 = 28;
	public static final int CONSTANT_374 = 34;
	public static final int CONSTANT_375 = 35;
	public static final int CONSTANT_376 = 36;
	public static final int CONSTANT_377 = 37;
	public static final int CONSTANT_378 = 38;
	public static final int CONSTANT_379 = 60;
	public static final int CONSTANT_380 = 137;
	public static final int CONSTANT_381 = 145;
	public static final int CONSTANT_382 = 147;
	public static final int CONSTANT_383 = 154;
	public static final int CONSTANT_384 = 161;
	public static final int CONSTANT_385 = 168;
	public static final int CONSTANT_386 = 174;
	public static final int CONSTANT_387 = 206;
	public static final int CONSTANT_388 = 207;
	public static final int CONSTANT_389 = 208;
	/**
	 * From here to the end the values stay between 1 and 9 and repeat often; for example,
	 * CONSTANT_391 and CONSTANT_392 are both 1.
	 */
	public static final int CONSTANT_390 = 2;
	public static final int CONSTANT_391 = 1;
	public static final int CONSTANT_392 = 1;
	public static final int CONSTANT_393 = 2;
	public static final int CONSTANT_394 = 3;
	public static final int CONSTANT_395 = 4;
	public static final int CONSTANT_396 = 5;
	public static final int CONSTANT_397 = 6;
	public static final int CONSTANT_398 = 4;
	public static final int CONSTANT_399 = 5;
	public static final int CONSTANT_400 = 1;
	public static final int CONSTANT_401 = 2;
	public static final int CONSTANT_402 = 5;
	public static final int CONSTANT_403 = 6;
	public static final int CONSTANT_404 = 7;
	public static final int CONSTANT_405 = 0;
	public static final int CONSTANT_406 = 1;
	public static final int CONSTANT_407 = 2;
	public static final int CONSTANT_408 = 2;
	public static final int CONSTANT_409 = 2;
	public static final int CONSTANT_410 = 3;
	public static final int CONSTANT_411 = 1;
	public static final int CONSTANT_412 = 2;
	public static final int CONSTANT_413 = 5;
	public static final int CONSTANT_414 = 6;
	public static final int CONSTANT_415 = 9;
	public static final int CONSTANT_416 = 1;
	public static final int CONSTANT_417 = 3;
	public static final int CONSTANT_418 = 1;
	public static final int CONSTANT_419 = 3;
	public static final int CONSTANT_420 = 3;
	public static final int CONSTANT_421 = 1;
	public static final int CONSTANT_422 = 3;
	public static final int CONSTANT_423 = 4;

	/**
	 * The constructor throws, so every attempt to build an instance fails, reflection included.
	 */
	private Constants() throws Throwable {
		throw new Error();
	}
}
