/* native-lib: loaded by KGFAKSStarPackMainActivity's static block; it declares no native method, so this library is empty. */
