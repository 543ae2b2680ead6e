/*
 * A yes/no task; each default method answers by calling the other.
 */
package com.nd.hilauncherdev.kitset;

/**
 * 返回成功与否的任务；实现者覆盖call或isPositive之一，两者含义相同
 */
public interface BooleanCallable {

	default boolean call() {
		return isPositive();
	}

	default boolean isPositive() {
		return call();
	}
}
