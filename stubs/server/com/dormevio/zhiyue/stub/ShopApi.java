// Part of the backend stand-in (see StubServer): the order screens and the shop's products (issues 6, 7).
package com.dormevio.zhiyue.stub;

class ShopApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
