package com.nd.commplatform.request;

//空的封装类
class EmptyHolder {
}
